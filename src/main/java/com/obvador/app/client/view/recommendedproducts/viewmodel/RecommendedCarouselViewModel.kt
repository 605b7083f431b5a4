/*
 * Hides the platform product carousel when it has nothing to show. A load that returns no cards,
 * or any failure, sends a Unit hide event, and a non-empty load sends nothing.
 */
package com.obvador.app.client.view.recommendedproducts.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.platform.component.product.detail.data.datasource.network.api.ProductDetailApi
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.view.productdetailcarousel.viewmodel.ProductDetailCarouselViewModel

/** The product detail carousel of recommended products: it asks to be hidden when none load. */
class RecommendedCarouselViewModel(products: ProductDetailApi) : ProductDetailCarouselViewModel(products) {

    private val hide = MutableLiveData<Unit>()

    fun hideEvents(): LiveData<Unit> = hide

    override fun onLoaded(productCards: List<ProductCardModel>) {
        // A non-empty list sends no event, so the carousel stays as it is.
        if (productCards.isEmpty()) hide.value = Unit
    }

    override fun onFailed() {
        hide.value = Unit
    }
}
