package com.obvador.platform.component.checkout.domain.model

import com.obvador.app.client.domain.models.HotTopicCartMessage
import com.obvador.platform.component.checkout.data.datasource.network.model.NetworkCart

/** One line of the bag: a variant and its quantity, priced by the backend. */
data class CartItem(
    val id: String,
    val productId: String?,
    val title: String,
    val variantName: String?,
    val thumbnailUrl: String?,
    val quantity: Int,
    val price: Float,
    val total: Float,
    val variantId: String? = null,
    /** "store" for pick up in store, else delivery; [storeId]/[storeName] the pick-up store. */
    val shipmentType: String? = null,
    val storeId: String? = null,
    val storeName: String? = null,
)

/** A voucher on the bag; [applied] when its promotion lowers the total. */
data class CartVoucher(val id: String, val code: String, val applied: Boolean)

/** The bag as the screen shows it. */
data class Cart(
    val id: String?,
    val items: List<CartItem>,
    val total: Float,
    val discount: Float,
    val currencySymbol: String,
    val vouchers: List<CartVoucher>,
    val messages: List<HotTopicCartMessage>,
) {
    val quantity: Int get() = items.sumOf { it.quantity }

    companion object {
        fun from(network: NetworkCart): Cart = Cart(
            network.cartId,
            network.cartItems.orEmpty().map {
                CartItem(
                    it.id.orEmpty(), it.productId, it.title.orEmpty(), it.variantName, it.thumbnailUrl,
                    it.quantity ?: 0, it.price?.now ?: 0f, it.total?.now ?: 0f, it.variantId, it.shipmentType,
                    it.customData?.get("storeId") as? String, it.customData?.get("storeName") as? String
                )
            },
            network.total?.now ?: 0f,
            network.discount?.now ?: 0f,
            network.total?.currencySymbol ?: "$",
            network.vouchers.orEmpty().map { CartVoucher(it.id ?: it.code.orEmpty(), it.code.orEmpty(), it.status == "applied") },
            (network.customData?.get("messages") as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
                HotTopicCartMessage(it["body"] as? String, it["title"] as? String, it["borderColour"] as? String, it["backgroundColour"] as? String)
            }
        )
    }
}
