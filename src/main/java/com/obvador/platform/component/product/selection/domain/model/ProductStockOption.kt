package com.obvador.platform.component.product.selection.domain.model

import com.obvador.platform.model.ProductDetailInfo
import com.obvador.platform.model.StockStatus

/** A product's stock as a card knows it: its variant, when it has one, and its home delivery stock. */
data class ProductStockOption(val variant: Variant?, val homeDelivery: DeliveryOption?) {
    data class Variant(val productDetailInfo: ProductDetailInfo)
    data class DeliveryOption(val stockStatus: StockStatus)
}
