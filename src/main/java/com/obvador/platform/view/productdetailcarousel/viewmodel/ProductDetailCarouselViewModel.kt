/*
 * Loads the product cards for a list of product ids under a caller-chosen key. The cards are
 * published as LiveData and the last failure as a StateFlow. A load under the key already in use
 * is skipped unless the last one failed. A new key disposes the running request. Subclasses can
 * react through the onLoaded and onFailed hooks, which run on the main thread.
 */
package com.obvador.platform.view.productdetailcarousel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.app.client.view.recommendations.viewmodel.RecommendationsViewModel
import com.obvador.platform.component.product.detail.data.datasource.network.api.ProductDetailApi
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.poqresult.PoqResult
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The cards of the products with the given ids, in their order; a load under the key already
 * shown is not repeated unless it failed.
 */
open class ProductDetailCarouselViewModel(private val products: ProductDetailApi) {

    private val cards = MutableLiveData<List<ProductCardModel>>()
    val productCards: LiveData<List<ProductCardModel>> = cards
    /**
     * Null means no failure recorded; it is cleared at the start of every load that goes ahead.
     */
    private val result = MutableStateFlow<PoqResult?>(null)
    /**
     * Key of the latest load started, whether it succeeded, failed or is still running.
     */
    private var loadedKey: String? = null
    /**
     * The running request, disposed when a new load starts.
     */
    private var loading: Disposable? = null

    /** The last load's failure; null while none failed. */
    fun state(): StateFlow<PoqResult?> = result

    fun load(key: String, productDetailIds: List<ProductDetailIds>) {
        // Example: after load("a", ids) succeeds, another load("a", …) returns here. If it failed,
        // the failure is set and the load runs again. A repeat while the first "a" is still
        // running is also skipped.
        if (key == loadedKey && result.value == null) return
        loadedKey = key
        // Clearing the failure up front also marks this key as not failed for the repeat check
        // above.
        result.value = null
        // A slower earlier request can't overwrite the cards of this one.
        loading?.dispose()
        // The ids are passed in the order given, and the request runs on an IO thread.
        loading = RecommendationsViewModel.productCards(products, productDetailIds.map { it.id })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                cards.value = list
                // Called after the cards are published, on the main thread.
                onLoaded(list)
            }, { error ->
                result.value = PoqResult.Failure(error.message, error)
                // Called after the failure is set, so state() already shows it.
                onFailed()
            })
    }

    /**
     * Empty by default; subclasses override these to react to the outcome.
     */
    protected open fun onLoaded(productCards: List<ProductCardModel>) {}

    protected open fun onFailed() {}
}
