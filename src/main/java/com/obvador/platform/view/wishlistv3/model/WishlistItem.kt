/*
 * Maps a network wishlist item to what a row shows, returning null when the item has no id.
 */
package com.obvador.platform.view.wishlistv3.model

import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItem

/** A wishlist product as its list shows it: its default variant's name, price and image. */
data class WishlistItem(
    val id: String,
    val variantId: String?,
    val title: String,
    val price: Float?,
    val currencySymbol: String?,
    val imageUrl: String?
) {
    companion object {
        fun from(item: NetworkWishlistItem): WishlistItem? {
            val id = item.id ?: return null
            // Takes the variant named by defaultVariantId, or else the first variant in the map's
            // order.
            val variant = item.variants?.get(item.meta?.defaultVariantId) ?: item.variants?.values?.firstOrNull()
            val price = variant?.prices?.get("default")
            // The title falls back from customData's "name" to the variant name, then to the id.
            // Price and currency come from the variant's "default" price.
            return WishlistItem(
                id,
                variant?.id,
                item.customData?.get("name") as? String ?: variant?.name ?: id,
                price?.now,
                price?.currencySymbol,
                variant?.images?.defaultImages?.firstOrNull()
            )
        }
    }
}
