/*
 * Turns a recommender's product ids, or a list of ids from the caller, into product cards by
 * fetching all details in one call. The cards are then published to a LiveData and to StateFlows.
 * Both load overloads record the tracking id, clear the last failure and share show, which
 * subscribes on the io scheduler and delivers on the main thread. Each load adds its own
 * subscription and does not dispose an earlier one, so the load that finishes last sets the cards.
 */
package com.obvador.app.client.view.recommendations.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.app.client.data.network.api.recommendation.RecommendationsApi
import com.obvador.platform.component.product.detail.data.datasource.network.api.ProductDetailApi
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.view.product.detail.viewmodel.ProductSelectionRules
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.obvador.platform.poqresult.PoqResult

/** The products a recommender picks, as cards, in the recommender's order; none on an error. */
class RecommendationsViewModel(private val api: RecommendationsApi, private val products: ProductDetailApi) {

    /**
     * Collects the subscription of each load.
     */
    private val disposables = CompositeDisposable()
    private val _recommendations = MutableLiveData<List<ProductCardModel>>(emptyList())
    val recommendations: LiveData<List<ProductCardModel>> = _recommendations
    /**
     * True only after a successful load with at least one card; an empty result or a failure sets
     * it to false.
     */
    private val _hasRecommendations = MutableStateFlow(false)
    val hasRecommendations: StateFlow<Boolean> = _hasRecommendations
    /**
     * Set before the request starts, so it names the latest load even while that load is still
     * running.
     */
    var trackingId: String? = null
        private set
    private val cardsFlow = MutableStateFlow<List<ProductCardModel>>(emptyList())
    /**
     * Set only by show's error branch; each load resets it to null first.
     */
    private val result = MutableStateFlow<PoqResult?>(null)

    /** The recommended cards, as a flow. */
    fun products(): StateFlow<List<ProductCardModel>> = cardsFlow

    /** The last load's failure; null while none failed. */
    fun poqResult(): StateFlow<PoqResult?> = result

    /**
     * A null productId is sent as an empty string.
     */
    fun loadRecommendations(trackingId: String, productId: String?, recommenderName: String) {
        this.trackingId = trackingId
        result.value = null
        disposables.add(
            api.getRecommendations(productId.orEmpty(), recommenderName)
                .flatMap { ids -> productCards(products, ids) }
                .let(::show)
        )
    }

    /** The products with the given ids, as cards (the "view all" of a carousel of those products). */
    fun loadRecommendations(trackingId: String, productDetailIds: List<ProductDetailIds>) {
        this.trackingId = trackingId
        result.value = null
        disposables.add(productCards(products, productDetailIds.map { it.id }).let(::show))
    }

    /**
     * Writes the same card list to both the LiveData and the flow, so observers of either see the
     * same result.
     */
    private fun show(cards: Single<List<ProductCardModel>>) = cards
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ cards ->
            _recommendations.value = cards
            cardsFlow.value = cards
            _hasRecommendations.value = cards.isNotEmpty()
        }, { error ->
            _recommendations.value = emptyList()
            cardsFlow.value = emptyList()
            // Keeps the throwable together with its message, which may be null.
            result.value = PoqResult.Failure(error.message, error)
            _hasRecommendations.value = false
        })

    /**
     * In the companion object, so other code can build cards without an instance.
     */
    companion object {
        /** The cards of the products with [ids], in that order; ids of unknown products are left out. */
        fun productCards(products: ProductDetailApi, ids: List<String>): Single<List<ProductCardModel>> =
            if (ids.isEmpty()) Single.just(emptyList())
            else products.getProductDetails(emptyMap(), mapOf("ids" to ids.joinToString(","))).map { details ->
                val byId = details.associateBy { it.id }
                // Cards follow the order of ids, not the response, and ids with no detail are
                // dropped. For example, ids [a, b, c] with details for c and a give cards a, c. A
                // repeated id gives a repeated card.
                ids.mapNotNull { byId[it] }.map { detail ->
                    val variant = detail.variants?.values?.firstOrNull()
                    // The name is a string "name" from custom data, falling back to the short
                    // description or empty. Images and sku come from the first variant in the map,
                    // and the price is the platform rules' now price with no selection.
                    ProductCardModel(
                        productId = detail.id.orEmpty(),
                        listingId = detail.id,
                        externalId = detail.meta?.clientId,
                        productName = (detail.customData?.get("name") as? String) ?: detail.details?.shortDescription.orEmpty(),
                        images = variant?.images?.default.orEmpty(),
                        price = ProductSelectionRules.price(detail, null)?.now,
                        sku = variant?.id
                    )
                }
            }
    }
}
