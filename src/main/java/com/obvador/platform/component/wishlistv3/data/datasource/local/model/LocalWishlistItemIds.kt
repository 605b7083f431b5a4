package com.obvador.platform.component.wishlistv3.data.datasource.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One wishlist item: its id and the product, listing and variant it stands for. customData is JSON text.
 */
@Entity(tableName = "wishlistItemIds", primaryKeys = ["id", "app_identifier"])
data class LocalWishlistItemIds(
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "product_id") val productId: String?,
    @ColumnInfo(name = "listing_id") val listingId: String?,
    @ColumnInfo(name = "variant_id") val variantId: String?,
    @ColumnInfo(name = "app_identifier") val appIdentifier: String,
    @ColumnInfo(name = "custom_data") val customData: String?
)
