/*
 * Loads and hands out live-selling data. `LiveSellingListViewModel` calls the config endpoint and
 * builds the items, live show first. It stores them in the shared `LiveSellingShows` and then
 * publishes them. `LiveSellingSharedViewModel` carries the tapped show to the detail screen.
 * `GiveawayViewModel` looks up that show's product ids in `LiveSellingShows` and loads the
 * products from the catalogue API. `loadItems` must therefore succeed before `setGiveawayId`, or
 * the product list comes out empty. All network work runs on the io scheduler and posts results on
 * the main thread.
 */
package com.obvador.app.client.view.liveselling.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.app.client.data.network.api.liveselling.LiveSellingApi
import com.obvador.app.client.data.network.models.liveselling.NetworkLanding
import com.obvador.app.client.data.network.models.liveselling.NetworkStreaming
import com.obvador.app.client.view.liveselling.model.LiveSellingModel.LiveSellingItem
import com.obvador.app.client.view.liveselling.model.LiveSellingModel.LiveSellingProduct
import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker
import com.obvador.platform.component.links.domain.model.LinkModel
import com.obvador.platform.component.product.detail.data.datasource.network.api.ProductDetailApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** The shows of the last live-selling config loaded, by id. */
class LiveSellingShows {
    /**
     * This list is replaced whole on each successful load and is never cleared on failure.
     */
    var items: List<LiveSellingItem> = emptyList()
}

/** The live show first, then the recordings, from live-selling/config. */
class LiveSellingListViewModel(private val api: LiveSellingApi, private val shows: LiveSellingShows) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val _items = MutableLiveData<List<LiveSellingItem>>()
    val items: LiveData<List<LiveSellingItem>> = _items
    private val _message = MutableLiveData<String>()
    val message: LiveData<String> = _message
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _hasError = MutableLiveData(false)
    val hasError: LiveData<Boolean> = _hasError

    /**
     * `_isLoading` is set to true before the call. Both the success and the error branch set it
     * back to false.
     */
    fun loadItems() {
        _isLoading.value = true
        disposables.add(
            api.getEvents(emptyMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val live = response.liveSelling?.let { item("live", it.landing, it.streaming, true, it.isGiveaway == true) }
                    // Ids come from position, e.g. "recording-0" and "recording-1". If the server
                    // reorders the recordings, an id points at a different show.
                    val recordings = response.recordings.orEmpty()
                        .mapIndexed { i, it -> item("recording-$i", it.landing, it.streaming, false, false) }
                    // With no live show, the list holds only recordings. With neither, it is empty
                    // and `hasError` stays false.
                    val list = listOfNotNull(live) + recordings
                    // The shows are stored before `_items` is published. A tap that reaches
                    // `GiveawayViewModel` can therefore already find the show.
                    shows.items = list
                    _isLoading.value = false
                    _hasError.value = false
                    _items.value = list
                }, {
                    _isLoading.value = false
                    _hasError.value = true
                    // A throwable with no message still yields this fixed text.
                    _message.value = it.message ?: "The shows could not be loaded"
                })
        )
    }

    /**
     * A missing `landing` gives an empty title and description. A missing `streaming` gives no
     * player html and no products. The item's `giveawayId` is its own id, e.g. "live".
     */
    private fun item(id: String, landing: NetworkLanding?, streaming: NetworkStreaming?, live: Boolean, giveaway: Boolean) =
        LiveSellingItem(id, landing?.title.orEmpty(), landing?.description.orEmpty(), landing?.imageUrl, streaming?.embeddedBody,
            streaming?.productIds.orEmpty(), live, giveaway, id)

    /**
     * Disposes any pending config call so its result is never posted after the view model is
     * cleared.
     */
    override fun onCleared() = disposables.clear()
}

/** The show picked in the list, for the detail screen. */
class LiveSellingSharedViewModel : ViewModel() {
    /**
     * Holds only the last selection, which a fresh view model does not have. Observers see nothing
     * until `selectItem` is called.
     */
    private val item = MutableLiveData<LiveSellingItem>()

    fun selectItem(selected: LiveSellingItem) {
        item.value = selected
    }

    fun getLiveSellingItem(): LiveData<LiveSellingItem> = item
}

/**
 * A show's products (from the catalogue) and its giveaway: the giveaway's content page opens as a
 * link.
 */
class GiveawayViewModel(
    private val productApi: ProductDetailApi,
    private val shows: LiveSellingShows,
    private val analytics: AnalyticsTracker
) : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * The last id passed to `setGiveawayId`, whose products are loaded or being loaded.
     */
    private var giveawayId: String? = null
    private val products = MutableLiveData<List<LiveSellingProduct>>()
    private val loading = MutableLiveData(false)
    private val links = MutableLiveData<LinkModel>()

    fun getProducts(): LiveData<List<LiveSellingProduct>> = products

    fun isLoading(): LiveData<Boolean> = loading

    fun getLinks(): LiveData<LinkModel> = links

    /** The show [id]: its products are loaded once. */
    fun setGiveawayId(id: String) {
        // Repeating the same id does nothing, even if the earlier load failed or found no
        // products.
        if (id == giveawayId) return
        giveawayId = id
        // The id matches `LiveSellingItem.giveawayId`, which equals the show's id, e.g. "live" or
        // "recording-2".
        val ids = shows.items.firstOrNull { it.giveawayId == id }?.productIds.orEmpty()
        // With no products, the call is skipped and an empty list is posted, so the loading UI
        // still settles.
        if (ids.isEmpty()) {
            products.value = emptyList()
            return
        }
        disposables.add(
            productApi.getProductDetails(emptyMap(), mapOf("ids" to ids.joinToString(",")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    products.value = list.mapNotNull { detail ->
                        val variant = detail.variants?.get(detail.meta?.defaultVariantId ?: "") ?: detail.variants?.values?.firstOrNull()
                        // Only the first price in the variant's price map is used.
                        val price = variant?.prices?.values?.firstOrNull()
                        // A detail with no id is dropped from the list.
                        detail.id?.let {
                            // The name is taken from custom data "name" when that value is a
                            // String, and otherwise from the short description.
                            val name = (detail.customData?.get("name") as? String) ?: detail.details?.shortDescription.orEmpty()
                            LiveSellingProduct(it, name,
                                price?.now?.let { now -> "${price.currencySymbol.orEmpty()}${"%.2f".format(now)}" }.orEmpty())
                        }
                    }
                }, { products.value = emptyList() })
        )
    }

    /** Opens the giveaway's content page [pageId]. */
    fun loadGiveaway(pageId: Int) {
        loading.value = true
        // Nothing is fetched here. The content page id is wrapped in a `DeepLink`, and whatever
        // observes `getLinks` opens it.
        links.value = LinkModel.DeepLink("hottopic://content/$pageId")
        loading.value = false
    }

    /**
     * Sends the show id with the event.
     */
    fun trackExpanded(id: String) = analytics.trackEvent("live_selling_products_expanded", mapOf("show" to id))

    override fun onCleared() = disposables.clear()
}
