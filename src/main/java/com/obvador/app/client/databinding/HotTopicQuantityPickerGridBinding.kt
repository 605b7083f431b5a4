/*
 * Shows the chosen quantity from a MainAddToCartViewModel bound through BR.viewModel. It registers
 * the quantity live data in slot 0 and rewrites the text on every pass.
 */
package com.obvador.app.client.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.platform.view.formselection.BR
import com.obvador.platform.view.formselection.addtocart.viewmodel.MainAddToCartViewModel

/** Binding of hot_topic_quantity_picker_grid: the chosen quantity, which opens the quantity picker. */
class HotTopicQuantityPickerGridBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 1) {

    /**
     * With !! a missing id throws when the binding is built.
     */
    @JvmField val quantity: TextView = root.findViewById<TextView>(R.id.item_quantity_picker_grid_title)!!

    private var viewModel: MainAddToCartViewModel? = null
    private var dirty = true

    init {
        // Clears the root's existing tag before setRootTag stores the binding on it.
        root.tag = null
        setRootTag(root)
        // Starts dirty, so the first pass writes the default quantity even without a model.
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = when (variableId) {
        BR.viewModel -> { viewModel = value as MainAddToCartViewModel?; invalidateAll(); true }
        else -> false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        updateLiveDataRegistration(0, viewModel?.quantity)
        // Falls back to 1 when there is no model or no value yet. For example, a quantity of 3
        // shows "3".
        quantity.text = (viewModel?.quantity?.value ?: 1).toString()
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
