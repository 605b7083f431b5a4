package com.obvador.platform.view.recentlyviewedv2.ui.detail.adapter.factory

import android.view.View
import com.obvador.platform.uicomponents.productcard.model.ProductCardModel
import com.obvador.platform.view.recentlyviewedv2.ui.detail.adapter.RecentlyViewedDetailAdapter

/** Makes the adapter of a products grid with what a card tap does. */
open class RecentlyViewedDetailAdapterFactory {
    open fun create(onClick: (ProductCardModel, View) -> Unit) = RecentlyViewedDetailAdapter(onClick)
}
