/*
 * Binds the confirmation view by hand: setVariable takes the view model under BR.viewModel and
 * marks the binding dirty, and executeBindings then writes the formatted order number; the button
 * calls onContinueShopping on whichever view model is set at click time.
 */
package com.obvador.platform.view.checkout.nativecheckout.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.platform.view.checkout.nativecheckout.BR
import com.obvador.platform.view.checkout.nativecheckout.R
import com.obvador.platform.view.checkout.nativecheckout.confirmation.viewmodel.OrderConfirmationViewModel

/** Binding of view_order_confirmation: the order number from the view model; the button goes on shopping. */
class OrderConfirmationViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val orderNumber: TextView = root.requireViewById(R.id.order_confirmation_number)

    var viewModel: OrderConfirmationViewModel? = null
        private set

    init {
        setRootTag(root)
        root.requireViewById<View>(R.id.shopping_button).setOnClickListener { viewModel?.onContinueShopping() }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other variable id, e.g. addToCartViewModel = 1, is declined with false.
        if (variableId != BR.viewModel) return false
        viewModel = value as OrderConfirmationViewModel?
        dirty = true
        return true
    }

    private var dirty = false

    override fun executeBindings() {
        dirty = false
        // Nothing is written until the view model has an order number; a later value shows only
        // after executeBindings runs again.
        val number = viewModel?.orderNumber?.value ?: return
        orderNumber.text = root.context.getString(R.string.native_checkout_order_number, number)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
    override fun invalidateAll() {
        dirty = true
    }

    override fun hasPendingBindings(): Boolean = dirty
}
