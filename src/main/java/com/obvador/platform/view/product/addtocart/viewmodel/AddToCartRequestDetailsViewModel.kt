/*
 * Adds a card's product to the bag and tracks each card's result by its unique id. addToCart first
 * resolves a list of variant ids: the card's own variant, or the in-stock variants from a product
 * detail request. It calls the cart API only when exactly one id remains. The outcome, or FAILED
 * on any error from either request, is observed on the main thread and written into the shared
 * states map, which views read through states.
 */
package com.obvador.platform.view.product.addtocart.viewmodel

import com.obvador.platform.component.checkout.data.datasource.network.api.CartApi
import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkAddToCartRequest
import com.obvador.platform.component.product.detail.data.datasource.network.api.ProductDetailApi
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.model.ProductDetailInfo
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.view.account.account.viewmodel.userHeaders
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Where an add from a card stands. */
enum class AddToCartRequestState { IDLE, LOADING, ADDED, CHOOSE_OPTIONS, OUT_OF_STOCK, FAILED }

/**
 * Adds to the bag from a product card: the card's variant, or, when the card has none, the
 * product's only variant in stock (its details are requested); with several the customer must
 * choose on the product page. Each card's state is kept by its unique id.
 */
class AddToCartRequestDetailsViewModel internal constructor(
    private val productDetailApi: ProductDetailApi,
    private val cartApi: CartApi
) : KoinComponent {
    /**
     * Resolved through Koin on first use; it is passed to userHeaders to build the cart request's
     * headers.
     */
    private val users: UserRepository by inject()
    private val disposables = CompositeDisposable()
    /**
     * Maps a card's unique id to its latest state; a card with no entry has not been tapped. Each
     * update replaces the whole map, so collectors of states see a new value.
     */
    private val _states = MutableStateFlow<Map<String, AddToCartRequestState>>(emptyMap())
    val states: StateFlow<Map<String, AddToCartRequestState>> = _states

    fun addToCart(uniqueId: String, productDetailIds: ProductDetailIds, productDetailInfo: ProductDetailInfo, quantity: Int = 1) {
        // A second tap while the same card is loading is ignored. Other cards, and cards in any
        // other state, can start a new request.
        if (_states.value[uniqueId] == AddToCartRequestState.LOADING) return
        setState(uniqueId, AddToCartRequestState.LOADING)
        // For a Default product, the first detail result's variants are kept only when their stock
        // is marked available (null stock counts as not available) and they have an id. An empty
        // detail result gives an empty list.
        val variantIds: Single<List<String>> = when (productDetailInfo) {
            is ProductDetailInfo.Variant -> Single.just(listOf(productDetailInfo.variantId))
            is ProductDetailInfo.Default -> productDetailApi.getProductDetails(emptyMap(), mapOf("ids" to productDetailIds.id)).map { details ->
                details.firstOrNull()?.variants.orEmpty().values.filter { it.stock?.available == true }.mapNotNull { it.id }
            }
        }
        // Any error from the detail request or the cart request ends in FAILED for this card.
        disposables.add(
            variantIds.flatMap { ids ->
                when (ids.size) {
                    // No cart call is made here; for example, a product whose two variants both
                    // have available false ends OUT_OF_STOCK.
                    0 -> Single.just(AddToCartRequestState.OUT_OF_STOCK)
                    // Exactly one id is added with the given quantity. Two or more ids give
                    // CHOOSE_OPTIONS without adding anything.
                    1 -> cartApi.addToCart(userHeaders(users), NetworkAddToCartRequest(ids[0], quantity, "delivery", null, null))
                        .map { AddToCartRequestState.ADDED }
                    else -> Single.just(AddToCartRequestState.CHOOSE_OPTIONS)
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ setState(uniqueId, it) }, { setState(uniqueId, AddToCartRequestState.FAILED) })
        )
    }

    private fun setState(uniqueId: String, state: AddToCartRequestState) {
        // Map plus pair builds a new map with this id's entry replaced and the others kept.
        _states.value = _states.value + (uniqueId to state)
    }
}
