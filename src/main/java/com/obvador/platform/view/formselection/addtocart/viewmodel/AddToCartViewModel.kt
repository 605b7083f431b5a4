package com.obvador.platform.view.formselection.addtocart.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import com.obvador.platform.component.checkout.data.datasource.network.api.CartApi
import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkAddToCartRequest
import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkCart
import com.obvador.platform.component.product.selection.domain.model.ProductSelectionModel
import com.obvador.platform.view.formselection.addtocart.model.AddToCartViewDTO
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.view.account.account.viewmodel.userHeaders
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Adds a chosen variant to the bag. The bag's item count follows every answer of the bag; an
 * error leaves the bag as it was and says why.
 */
open class AddToCartViewModel internal constructor(private val cartApi: CartApi) : ViewModel(), KoinComponent {
    private val users: UserRepository by inject()

    private val disposables = CompositeDisposable()

    private val _bagCount = MutableLiveData(0)
    val bagCount: LiveData<Int> = _bagCount
    private val _isAdding = MutableLiveData(false)
    val isAdding: LiveData<Boolean> = _isAdding
    private val _message = MutableLiveData<String?>()
    val message: LiveData<String?> = _message
    /** False while an add is on its way, so that a second tap doesn't add twice. */
    val isAddToCartEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply { addSource(_isAdding) { value = !it } }

    /** The product that [addToCart] adds. */
    protected var viewDTO: AddToCartViewDTO? = null
        private set

    fun initialize(addToCartViewDTO: AddToCartViewDTO) {
        viewDTO = addToCartViewDTO
    }

    /** Adds [quantity] of the set up product's chosen variant, when it has one. */
    open fun addToCart(quantity: Int = 1) {
        val variant = (viewDTO?.product as? ProductSelectionModel)?.variant ?: return
        addToBag(variant.id.orEmpty(), variant.name, quantity)
    }

    /** Reads the bag so that the count starts right. */
    fun refreshBag() = call(cartApi.getCartDetails(userHeaders(users), emptyMap()), null)

    /** Adds the variant to be shipped ("delivery"), or picked up at [storeId] ("store"). */
    fun addToBag(variantId: String, variantName: String?, quantity: Int, shipmentType: String = "delivery", storeId: String? = null) {
        if (_isAdding.value == true) return
        _isAdding.value = true
        call(
            cartApi.addToCart(userHeaders(users), NetworkAddToCartRequest(variantId, quantity, shipmentType, storeId, null)),
            "Added ${variantName ?: "item"} × $quantity to your bag"
        )
    }

    private fun call(request: Single<NetworkCart>, success: String?) {
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cart ->
                    _isAdding.value = false
                    _bagCount.value = count(cart)
                    success?.let { _message.value = it }
                }, {
                    _isAdding.value = false
                    if (success != null) _message.value = ProductDetailCoordinatorViewModel.errorMessage(it)
                })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        fun count(cart: NetworkCart): Int = cart.cartItems.orEmpty().sumOf { it.quantity ?: 0 }
    }
}
