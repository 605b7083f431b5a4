/*
 * Loads one carousel's products through ProductListRepository with a URL search query. It maps
 * each listing to a ProductCardModel on the io scheduler and publishes the list in productCards on
 * the main thread.
 */
package com.obvador.platform.view.urlproductcarousel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.platform.component.product.list.data.repository.ProductListRepository
import com.obvador.platform.component.product.list.domain.model.ProductListQuery
import com.obvador.platform.component.product.list.domain.model.SearchType
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat
import java.util.Locale
import com.obvador.platform.view.urlproductcarousel.model.UrlProductCarouselModel

/** The first page of a carousel's product list URL, as cards; none when the list can't be had. */
class UrlProductCarouselViewModel(private val repository: ProductListRepository) {

    /**
     * Holds no value until the first load finishes.
     */
    private val cards = MutableLiveData<List<ProductCardModel>>()
    val productCards: LiveData<List<ProductCardModel>> = cards
    private var loading: Disposable? = null

    fun loadProducts(urlProductCarousel: UrlProductCarouselModel) {
        // A new load stops the previous one, so an older response cannot replace newer cards.
        loading?.dispose()
        // Prices are formatted as US dollars whatever the device locale; e.g. a minimum of 19.99
        // shows as $19.99.
        val format = NumberFormat.getCurrencyInstance(Locale.US)
        // The query carries only the URL; the other arguments are null or empty.
        loading = repository.getProductList(ProductListQuery.build(SearchType.Url(urlProductCarousel.url), null, emptyList(), null))
            .map { page ->
                page.data.orEmpty().map { listing ->
                    val group = listing.variantGroups?.firstOrNull()
                    // productId falls back to the listing id, then to empty. Images come from the
                    // first variant group, and price is null when the range, its now value or its
                    // minimum is missing.
                    ProductCardModel(
                        productId = listing.productId ?: listing.id.orEmpty(),
                        listingId = listing.id,
                        externalId = listing.analyticsId,
                        productName = listing.name.orEmpty(),
                        images = group?.images.orEmpty(),
                        price = listing.priceRange?.now?.min?.let(format::format),
                    )
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cards.value = it }, { cards.value = emptyList() })
    }
}
