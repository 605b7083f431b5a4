/*
 * Drives the bag screen from a cart view model. setVariable hands the model to the promo codes
 * view and wraps it for the total and checkout panels. executeBindings then reads the cart state
 * and edit mode to fill the messages, switch between the empty screen and the bag views, and pass
 * edit and checkout flags to the panels. Up to four live values are registered in slots 0 to 3:
 * the empty flag, the cart, edit mode and wishlist items. Any change to them marks the binding
 * dirty.
 */
package com.obvador.app.client.databinding

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.app.client.presentation.cart.CartTotalViewModel
import com.obvador.app.client.presentation.cart.CustomCartStateViewModel
import com.obvador.app.client.presentation.cart.CartPresentationViewModel
import com.obvador.app.client.view.cart.HotTopicCheckoutPanelView
import com.obvador.app.client.view.cart.HotTopicWishlistInCartView
import com.obvador.app.client.view.cart.message.view.HotTopicCartMessagesView
import com.obvador.app.client.view.cart.promo.HotTopicPromoCodesView
import com.obvador.app.client.view.cart.total.HotTopicCartTotalPanelView
import com.obvador.core.ui.view.screen.EmptyScreen
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel
import com.obvador.platform.view.checkout.cart.viewmodel.CheckoutPanelViewModel
import com.obvador.platform.view.wishlistv3.model.WishlistItem

/**
 * Binding of hot_topic_cart_view: variable 22 is the bag's view model (its total panel and checkout
 * panel, promo code clicks, the bag's messages and promo codes (removable while editing); an empty bag shows the empty screen instead of the list and totals; the customer's wishlist shows under the bag).
 */
class HotTopicCartViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 4) {

    val totalPanel: HotTopicCartTotalPanelView = root.requireViewById(R.id.cart_total_panel)
    val checkoutPanel: HotTopicCheckoutPanelView = root.requireViewById(R.id.cart_checkout_panel)
    val addPromoCode: Button = root.requireViewById(R.id.cart_add_promo_code)
    val emptyScreen: EmptyScreen = root.requireViewById(R.id.empty_screen)
    val messages: HotTopicCartMessagesView = root.requireViewById(R.id.cart_messages)
    val promoCodes: HotTopicPromoCodesView = root.requireViewById(R.id.cart_promo_codes)
    val wishlistInCart: HotTopicWishlistInCartView = root.requireViewById(R.id.wishlist_in_cart_view)
    /**
     * These views are shown and hidden as one group by the empty flag. The coordinator layout is
     * looked up only here.
     */
    private val bagViews = listOf<View>(root.requireViewById(R.id.cart_coordinator_layout), messages, promoCodes, addPromoCode, totalPanel, checkoutPanel)

    var viewModel: CartViewModel? = null
        private set

    /**
     * Starts true so the first pass runs. It is set on any variable or field change and cleared at
     * the start of executeBindings.
     */
    private var dirty = true

    init {
        setRootTag(root)
        // The empty screen's title and button texts are fixed strings set once, not bound to the
        // model.
        emptyScreen.setTitleText(root.resources.getString(R.string.cart_empty_title))
        emptyScreen.setButtonText(root.resources.getString(R.string.cart_empty_shop))
        // The click reaches requestPromoCode only when the cart state model is a
        // CustomCartStateViewModel; otherwise it does nothing.
        addPromoCode.setOnClickListener {
            (viewModel?.cartStateViewModel as? CustomCartStateViewModel)?.requestPromoCode()
        }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // The accepted id is read from HotTopicActivityLoginBinding.VIEW_MODEL, and any other id
        // returns false.
        if (variableId != HotTopicActivityLoginBinding.VIEW_MODEL) return false
        viewModel = value as CartViewModel?
        value?.let {
            promoCodes.setCartStateViewModel(it.cartStateViewModel)
            // New CartTotalViewModel and CheckoutPanelViewModel wrappers are built on each call.
            totalPanel.setViewModel(CartTotalViewModel(it))
            checkoutPanel.setViewModel(CheckoutPanelViewModel(it))
        }
        dirty = true
        requestRebind()
        return true
    }

    override fun executeBindings() {
        // Cleared first, so a change that arrives during this pass marks the binding dirty again.
        dirty = false
        // With no model the pass stops before any registration, and the views keep what they last
        // showed.
        val vm = viewModel ?: return
        updateLiveDataRegistration(0, vm.cartStateViewModel.isCartEmpty)
        updateLiveDataRegistration(1, vm.cartStateViewModel.cart)
        updateLiveDataRegistration(2, vm.isEditMode)
        promoCodes.setIsEditMode(vm.isEditMode.value == true)
        vm.cartStateViewModel.cart.value?.let { messages.setUp(it.messages) }
        val empty = vm.cartStateViewModel.isCartEmpty.value == true
        emptyScreen.visibility = if (empty) View.VISIBLE else View.GONE
        // For example, an empty flag of true hides the six bag views and shows the empty screen,
        // while false or null does the reverse.
        bagViews.forEach { it.visibility = if (empty) View.GONE else View.VISIBLE }
        val editMode = vm.isEditMode.value == true
        totalPanel.setIsEditMode(editMode)
        checkoutPanel.setIsEditMode(editMode)
        // Checkout is enabled unless the bag is known to be empty, and a null flag counts as not
        // empty.
        checkoutPanel.setIsCheckoutEnabled(!empty)
        // Models without a wishlist return here, before slot 3 is registered, so wishlistInCart
        // keeps its current visibility.
        val wishlist = (vm as? CartPresentationViewModel)?.wishlistViewModel?.itemsLiveData ?: return
        updateLiveDataRegistration(3, wishlist)
        // Entries that WishlistItem.from maps to null are dropped. For example, five entries with
        // two unmapped give three items.
        val items = wishlist.value.orEmpty().mapNotNull(WishlistItem::from)
        wishlistInCart.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        if (items.isNotEmpty()) wishlistInCart.setUp(items)
    }

    /**
     * Any change in any registered slot marks the binding dirty. Returning true lets the data
     * binding library schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
