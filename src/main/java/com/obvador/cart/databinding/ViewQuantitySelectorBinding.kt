/*
 * Binds view_quantity_selector to one QuantitySelectorViewModel: setVariable stores it and asks
 * for a rebind, executeBindings copies its quantity into the text view, and the two buttons call
 * decrease or increase on it.
 */
package com.obvador.cart.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.cart.BR
import com.obvador.cart.R
import com.obvador.platform.view.checkout.cart.viewmodel.QuantitySelectorViewModel

/** Binding of view_quantity_selector: the line's quantity, − and + going to the view model. */
class ViewQuantitySelectorBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val quantity: TextView = root.requireViewById(R.id.cart_item_quantity)

    private var viewModel: QuantitySelectorViewModel? = null
    private var dirty = true

    init {
        setRootTag(root)
        // The listeners read viewModel when clicked, so a click before setVariable does nothing.
        root.requireViewById<View>(R.id.cart_item_decrease).setOnClickListener { viewModel?.decrease() }
        root.requireViewById<View>(R.id.cart_item_increase).setOnClickListener { viewModel?.increase() }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        // A value of another type throws ClassCastException here; null is accepted and clears the
        // text on the next pass.
        viewModel = value as QuantitySelectorViewModel?
        dirty = true
        requestRebind()
        return true
    }

    override fun executeBindings() {
        dirty = false
        quantity.text = viewModel?.quantity.orEmpty()
    }

    /**
     * No fields are observed, so a changed quantity shows only after setVariable or invalidateAll.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
