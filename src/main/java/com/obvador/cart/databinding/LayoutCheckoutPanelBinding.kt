package com.obvador.cart.databinding

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.obvador.cart.BR
import com.obvador.cart.R
import com.obvador.platform.view.checkout.cart.viewmodel.CheckoutPanelViewModel

/**
 * Binding of layout_checkout_panel: the checkout button starts the view model's checkout; it is
 * hidden while the bag is edited and disabled while checkout isn't possible (variable 9).
 */
class LayoutCheckoutPanelBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val checkout: Button = root.requireViewById(R.id.cart_checkout)

    private var viewModel: CheckoutPanelViewModel? = null
    private var isEditMode = false
    private var isCheckoutEnabled = true
    private var dirty = true

    init {
        setRootTag(root)
        checkout.setOnClickListener { viewModel?.checkout() }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            BR.viewModel -> viewModel = value as CheckoutPanelViewModel?
            BR.isEditMode -> isEditMode = value as Boolean? == true
            CHECKOUT_ENABLED -> isCheckoutEnabled = value as Boolean? != false
            else -> return false
        }
        dirty = true
        requestRebind()
        return true
    }

    override fun executeBindings() {
        dirty = false
        checkout.visibility = if (isEditMode) View.GONE else View.VISIBLE
        checkout.isEnabled = isCheckoutEnabled
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    companion object {
        /** The variable that the client layer's panel sets to enable checkout. */
        const val CHECKOUT_ENABLED = 9
    }
}
