package com.obvador.app.client.presentation.recentlyviewedv2.viewmodel

import com.obvador.platform.component.product.detail.data.datasource.local.dao.ProductDetailDao
import com.obvador.platform.component.product.detail.data.datasource.network.api.ProductDetailApi
import com.obvador.platform.view.recentlyviewedv2.viewmodel.RecentlyViewedCoordinatorViewModel

/** The client layer's recently viewed carousel: the product on screen ([excludeId]) is left out. */
class CustomRecentlyViewedCoordinatorViewModel(dao: ProductDetailDao, api: ProductDetailApi, appIdentifier: String) :
    RecentlyViewedCoordinatorViewModel(dao, api, appIdentifier) {

    fun loadRecentlyViewedProducts(excludeId: String?, showLoading: Boolean) = loadProducts(excludeId, showLoading)
}
