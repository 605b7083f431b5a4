package com.obvador.platform.view.checkout.cart.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import com.hottopic.android.R
import com.obvador.platform.component.checkout.domain.model.Cart
import com.obvador.platform.core.settings.LoginGateSettings
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.view.checkout.cart.model.CartEvent
import com.obvador.platform.view.checkout.cart.model.CartListItem
import com.obvador.platform.view.checkout.cart.ui.PoqCartFragment
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The bag screen: its rows, total and checkout, over the bag's [cartStateViewModel].
 */
open class CartViewModel(val cartStateViewModel: CartStateViewModel, private val users: UserRepository) : ViewModel() {

    /** Checkout asked for: the total to check out, or the login gate first. */
    class CheckoutEvents {
        val openCheckout = MutableLiveData<Float>()
        val showLoginGate = MutableLiveData<LoginGateSettings>()
    }

    val checkoutEvents = CheckoutEvents()

    private val _events = MutableSharedFlow<CartEvent>(extraBufferCapacity = 8)
    val events: Flow<CartEvent> = _events

    val isEditMode = MutableLiveData(false)

    val isLoading: LiveData<Boolean> = cartStateViewModel.isCartLoading

    val cartItems: LiveData<List<Any>> = MediatorLiveData<List<Any>>().apply {
        val rebuild = { value = rows(cartStateViewModel.cart.value, isEditMode.value == true) }
        addSource(cartStateViewModel.cart) { rebuild() }
        addSource(isEditMode) { rebuild() }
    }

    /** "$12.50": the bag's total after vouchers. */
    val total: LiveData<String> = cartStateViewModel.cart.map { formatPrice(it.currencySymbol, it.total) }

    /** The discount of the vouchers, empty when there is none. */
    val discount: LiveData<String> = cartStateViewModel.cart.map {
        if (it.discount > 0f) "-" + formatPrice(it.currencySymbol, it.discount) else ""
    }

    fun setupNavigation(navController: NavController, intent: Intent) {
        // The graph of the bag: the bag itself, with the screen's extras as its arguments.
        navController.setGraph(navController.createGraph(startDestination = CART_ROUTE) {
            fragment<PoqCartFragment>(CART_ROUTE)
        }, intent.extras)
    }

    fun loadCart() = cartStateViewModel.loadCart()

    fun refresh() = cartStateViewModel.loadCart()

    fun setIsEditMode(editMode: Boolean) {
        isEditMode.value = editMode
    }

    fun increaseQuantity(row: CartListItem.CartItem) = cartStateViewModel.updateQuantity(row.item.id, row.item.quantity + 1)

    /** One less; the last one goes with the line. */
    fun decreaseQuantity(row: CartListItem.CartItem) =
        if (row.item.quantity <= 1) removeItem(row) else cartStateViewModel.updateQuantity(row.item.id, row.item.quantity - 1)

    fun removeItem(row: CartListItem.CartItem) = cartStateViewModel.removeItem(row.item.id)

    /** The line is shipped, or picked up at [storeId]. */
    fun selectDelivery(row: CartListItem.CartItem, pickUp: Boolean, storeId: String?) =
        cartStateViewModel.updateDelivery(row.item.id, if (pickUp) PICK_UP else DELIVERY, if (pickUp) storeId else null)

    /** The login gate was shown to a guest of this bag: their next checkout goes on (as a guest or signed in). */
    private var gateShown = false

    /** Checkout of a bag with something in it; an empty bag says so; a guest meets the login gate first. */
    fun checkout() {
        val cart = cartStateViewModel.cart.value
        if (cart == null || cart.items.isEmpty()) {
            _events.tryEmit(CartEvent.ShowMessage(R.string.cart_empty_checkout))
        } else if (!gateShown && users.accessToken().isNullOrEmpty()) {
            gateShown = true
            checkoutEvents.showLoginGate.value = LoginGateSettings(isEnabled = true, isContinueAsGuestAvailable = true)
        } else {
            checkoutEvents.openCheckout.value = cart.total
        }
    }

    private fun rows(cart: Cart?, editMode: Boolean): List<Any> =
        cart?.items.orEmpty().map { CartListItem.CartItem(it, cart!!.currencySymbol, editMode, this) }

    companion object {
        private const val CART_ROUTE = "cart"
        private const val PICK_UP = "store"
        private const val DELIVERY = "delivery"


        fun formatPrice(symbol: String, value: Float): String = symbol + String.format(Locale.US, "%.2f", value)
    }
}
