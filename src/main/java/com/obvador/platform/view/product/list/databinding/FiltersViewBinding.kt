/*
 * Hand-written data binding for the filters layout. It finds the apply button once and keeps the
 * view model. Each rebind points the button's click at that model's apply(). Assigning the model,
 * directly or via setVariable, sets the dirty flag and requests a rebind, which clears the flag.
 */
package com.obvador.platform.view.product.list.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.platform.view.product.filters.viewmodel.FiltersViewModel
import com.obvador.platform.view.product.list.BR
import com.obvador.platform.view.product.list.R

/** Binding of filters_view: its apply button applies [viewModel]'s chosen values. */
class FiltersViewBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val applyButton: View = root.findViewById<View>(R.id.filters_apply)!!

    var viewModel: FiltersViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }
    private var dirty = true

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = value as FiltersViewModel?
        return true
    }

    /**
     * No observable fields are registered (zero local fields in the constructor), so field changes
     * are ignored.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        val model = viewModel
        // A null model clears the listener. Otherwise the click calls apply() on the model
        // captured here, even if the property changes before the next rebind.
        applyButton.setOnClickListener(if (model == null) null else View.OnClickListener { model.apply() })
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
