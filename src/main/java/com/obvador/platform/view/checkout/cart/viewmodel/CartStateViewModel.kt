/*
 * Holds the bag for the bag screen and sends every change to CartApi with the customer's headers.
 * Each call goes through call, which runs it on the io scheduler, replaces the cart with the
 * returned one via show, clears the call's loading flag and then runs its success or failure
 * callback. Whole loads use isCartLoading and changes use isUpdatingCart. Voucher outcomes go
 * through open hooks, so subclasses can react. Pending calls are dropped when the view model is
 * cleared.
 */
package com.obvador.platform.view.checkout.cart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.component.checkout.data.datasource.network.api.CartApi
import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkAddToCartRequest
import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkAddVoucherRequest
import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkCart
import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkUpdateCart
import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkUpdateCartItem
import com.obvador.platform.component.checkout.domain.model.Cart
import com.obvador.platform.component.checkout.domain.model.CheckoutError
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.view.account.account.viewmodel.userHeaders
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

/**
 * The bag's state: loads it, changes quantities, removes lines, adds and deletes vouchers. Every
 * answer of the backend is the whole bag, which replaces [cart].
 */
open class CartStateViewModel internal constructor(private val cartApi: CartApi) : ViewModel(), KoinComponent {

    /** The bag is the customer's: the calls name them (their token, else this device's user id). */
    private val users: UserRepository by inject()

    /**
     * Holds every pending call so onCleared can dispose of them together.
     */
    private val disposables = CompositeDisposable()

    private val _cart = MutableLiveData<Cart>()
    val cart: LiveData<Cart> = _cart
    val isCartLoading = MutableLiveData(false)
    val isUpdatingCart = MutableLiveData(false)
    val isCartDisplayed = MutableLiveData<Boolean>()
    val isCartEmpty = MutableLiveData<Boolean>()
    val cartError = MutableLiveData<PoqResult>()
    /**
     * No replay, so a voucher-added event reaches only current collectors, and with none it is
     * dropped; the buffer of one lets tryEmit succeed while a collector is still busy.
     */
    private val _voucherAdded = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val voucherAdded: Flow<String> = _voucherAdded
    val addVoucherError = MutableLiveData<CheckoutError>()
    val voucherDeleted = MutableLiveData<String>()
    val deleteVoucherResult = MutableLiveData<PoqResult>()
    val itemMovedToWishlist = MutableLiveData<String>()
    val moveToWishlistResult = MutableLiveData<PoqResult>()

    fun loadCart() {
        isCartLoading.value = true
        // The success callback is empty because show has already published the bag.
        call(cartApi.getCartDetails(userHeaders(users), emptyMap()), isCartLoading, { }) { cartError.value = PoqResult.Failure(messageOf(it), it) }
    }

    /** Adds [quantity] of [variantId] to the bag. */
    fun addToCart(variantId: String, quantity: Int) {
        isUpdatingCart.value = true
        call(cartApi.addToCart(userHeaders(users), NetworkAddToCartRequest(variantId, quantity, null, null, null)), isUpdatingCart, { }) {
            cartError.value = PoqResult.Failure(messageOf(it), it)
        }
    }

    /**
     * Sets the line's quantity to the given number; it doesn't add to the current one.
     */
    fun updateQuantity(cartItemId: String, quantity: Int) = update(NetworkUpdateCartItem(cartItemId, quantity, null, null, null, null))

    /**
     * Removal sends the remove flag with no quantity.
     */
    fun removeItem(cartItemId: String) = update(NetworkUpdateCartItem(cartItemId, null, true, null, null, null))

    /** Ships the line ([shipmentType] "delivery") or has it picked up at [storeId] ("store"). */
    fun updateDelivery(cartItemId: String, shipmentType: String, storeId: String?) =
        update(NetworkUpdateCartItem(cartItemId, null, null, shipmentType, storeId, null))

    /**
     * Each change is sent alone, as a one-item update list.
     */
    private fun update(change: NetworkUpdateCartItem) {
        isUpdatingCart.value = true
        call(cartApi.updateCart(userHeaders(users), emptyMap(), NetworkUpdateCart(listOf(change), null)), isUpdatingCart, { }) {
            cartError.value = PoqResult.Failure(messageOf(it), it)
        }
    }

    /** Adds [code]; a refused code gives [addVoucherError] with the backend's reason. */
    open fun addVoucher(code: String, customData: Map<String, Any>?) {
        isUpdatingCart.value = true
        // onVoucherAdded runs only after the returned bag has been shown; a failure is sorted by
        // errorOf.
        call(cartApi.addVoucherToCart(userHeaders(users), emptyMap(), NetworkAddVoucherRequest(code, customData)), isUpdatingCart,
            { onVoucherAdded(code) }) { onVoucherRefused(errorOf(it)) }
    }

    open fun deleteVoucher(voucherId: String) {
        isUpdatingCart.value = true
        call(cartApi.deleteVoucherFromCart(voucherId, userHeaders(users), emptyMap()), isUpdatingCart, { onVoucherDeleted(voucherId) }) {
            onVoucherDeleteFailed(PoqResult.Failure(messageOf(it), it))
        }
    }

    protected open fun onVoucherAdded(code: String) {
        _voucherAdded.tryEmit(code)
    }

    protected open fun onVoucherRefused(error: CheckoutError) {
        addVoucherError.value = error
    }

    protected open fun onVoucherDeleted(voucherId: String) {
        voucherDeleted.value = voucherId
    }

    protected open fun onVoucherDeleteFailed(result: PoqResult) {
        deleteVoucherResult.value = result
    }

    /**
     * The order matters: the new bag is shown before the flag clears and before success runs, so
     * success handlers see the updated cart. On failure the flag is cleared first and the cart
     * stays as it was.
     */
    private fun call(request: Single<NetworkCart>, loading: MutableLiveData<Boolean>, success: () -> Unit, failure: (Throwable) -> Unit) {
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    show(Cart.from(it))
                    loading.value = false
                    success()
                }, {
                    loading.value = false
                    failure(it)
                })
        )
    }

    /**
     * Open for subclasses; isCartEmpty and isCartDisplayed are always set to opposite values from
     * the same item list.
     */
    protected open fun show(cart: Cart) {
        _cart.value = cart
        isCartEmpty.value = cart.items.isEmpty()
        isCartDisplayed.value = cart.items.isNotEmpty()
    }

    /**
     * Disposing the pending calls keeps their callbacks from writing to LiveData after the view
     * model is gone.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Example: an HTTP 400 with the body {"message":"Code expired"} gives InvalidCode("Code
     * expired"), while a 500 with an empty message falls back to the exception's own message.
     */
    companion object {
        /** The backend's message of a failed call ({"message", "code"}), else the error's own. */
        fun messageOf(error: Throwable): String? = bodyOf(error)?.optString("message")?.takeIf { it.isNotEmpty() } ?: error.message

        /** A 400 answer refuses the code itself; anything else is a failure of the call. */
        fun errorOf(error: Throwable): CheckoutError =
            if ((error as? HttpException)?.code() == 400) CheckoutError.InvalidCode(messageOf(error))
            else CheckoutError.Generic(messageOf(error))

        /**
         * Returns null for an error that isn't an HttpException, a missing body or one that isn't
         * a JSON object; read or parse failures are caught here.
         */
        private fun bodyOf(error: Throwable): JSONObject? = try {
            (error as? HttpException)?.response()?.errorBody()?.string()?.let { JSONObject(it) }
        } catch (e: Exception) {
            null
        }
    }
}
