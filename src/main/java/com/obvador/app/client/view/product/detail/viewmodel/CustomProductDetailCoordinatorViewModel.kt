/*
 * Extends the platform product detail coordinator with two values taken from its product LiveData:
 * a pricing page id read from the product's custom data, and a client product view model built on
 * the same stream. The loading flag is also returned through getCoordinatorState.
 */
package com.obvador.app.client.view.product.detail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.obvador.app.client.view.product.CustomProductDetailViewModel
import com.obvador.platform.component.product.detail.data.datasource.local.dao.ProductDetailDao
import com.obvador.platform.component.product.detail.data.datasource.network.api.ProductDetailApi
import com.obvador.platform.component.product.notifyme.data.datasource.network.api.NotifyMeApi
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel

/** The client layer's product detail: also the content page that explains the product's pricing, when it has one. */
class CustomProductDetailCoordinatorViewModel internal constructor(
    api: ProductDetailApi,
    notifyMeApi: NotifyMeApi,
    recentlyViewed: ProductDetailDao,
    appIdentifier: String
) : ProductDetailCoordinatorViewModel(api, notifyMeApi, recentlyViewed, appIdentifier) {

    /**
     * Set only when the custom data has a pricingDetailsPageId, turned into text with toString. A
     * later product without that key leaves the previous id in place.
     */
    val pricingDetailsPageId: LiveData<String> = MediatorLiveData<String>().apply {
        addSource(product) { detail -> detail.customData?.get("pricingDetailsPageId")?.toString()?.let { value = it } }
    }

    /**
     * Built on the same product LiveData, so it follows every product the coordinator loads.
     */
    override val productViewModel = CustomProductDetailViewModel(product)

    /** Whether the product is still loading. */
    fun getCoordinatorState(): LiveData<Boolean> = isLoading
}
