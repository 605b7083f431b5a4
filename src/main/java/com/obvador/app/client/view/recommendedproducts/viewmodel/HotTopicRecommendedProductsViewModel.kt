/*
 * Fetches recommended product ids, either for a product or the general list, and removes the
 * current product from them. The call runs on the io scheduler and delivers on the main thread.
 * Observers get either a non-empty list in recommendedProductIds or a PoqResult in
 * recommendationResult: Success carrying the empty list when nothing is left, Failure on an error.
 */
package com.obvador.app.client.view.recommendedproducts.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.app.client.data.network.api.recommendation.HotTopicRecommendedProductApi
import com.obvador.platform.poqresult.PoqResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The ids of the products recommended for a product (or the shop's recommendations); a result
 * is posted instead when there are none or the call failed.
 */
class HotTopicRecommendedProductsViewModel(private val api: HotTopicRecommendedProductApi) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val ids = MutableLiveData<List<String>>()
    val recommendedProductIds: LiveData<List<String>> = ids
    private val result = MutableLiveData<PoqResult>()
    val recommendationResult: LiveData<PoqResult> = result

    fun fetchRecommendations(shouldGetRecommendations: Boolean, currentProductId: String) {
        // With shouldGetRecommendations false the id is not sent, but it is still filtered out
        // below. For example, [p1] with current p1 posts Success([]).
        val call = if (shouldGetRecommendations) api.getRecommendedProductsIdsList(currentProductId) else api.getRecommendedProducts()
        disposables.add(
            call.map { list -> list.filter { it != currentProductId } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    if (list.isEmpty()) result.value = PoqResult.Success(list) else ids.value = list
                }, { error -> result.value = PoqResult.Failure(error.message, error) })
        )
    }

    /**
     * Disposes pending calls when the view model is cleared.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
