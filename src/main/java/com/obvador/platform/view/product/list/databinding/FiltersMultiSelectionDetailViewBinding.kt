/*
 * Hand-written data binding for the multi-selection filter detail layout. It finds the done button
 * once and keeps the view model. On each rebind it wires the button's click to that model's
 * done(). Setting the model, directly or through setVariable, marks the binding dirty and
 * schedules a rebind; executeBindings clears the flag.
 */
package com.obvador.platform.view.product.list.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.platform.view.product.filters.viewmodel.FilterMultiSelectionDetailViewModel
import com.obvador.platform.view.product.list.BR
import com.obvador.platform.view.product.list.R

/** Binding of view_filters_multi_selection_detail: its done button goes back with [viewModel]'s choice. */
class FiltersMultiSelectionDetailViewBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {

    @JvmField val doneButton: View = root.findViewById<View>(R.id.filters_done)!!

    var viewModel: FilterMultiSelectionDetailViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }
    private var dirty = true

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any id but BR.viewModel is refused with false, so the caller can offer it elsewhere. A
        // value of another type fails the cast.
        if (variableId != BR.viewModel) return false
        viewModel = value as FilterMultiSelectionDetailViewModel?
        return true
    }

    /**
     * The base is built with zero local fields, so nothing is observed and a field change never
     * asks for a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        val model = viewModel
        // With no model the listener is removed, so a tap does nothing. The listener keeps the
        // model read at bind time, not the property.
        doneButton.setOnClickListener(if (model == null) null else View.OnClickListener { model.done() })
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
