package com.obvador.platform.component.wishlist.data.datasource.local.room

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A product in the wishlist.
 */
@Entity(tableName = "wishlist", primaryKeys = ["listing_id"])
data class RoomWishlistItem(
    @ColumnInfo(name = "product_id") val productId: String,
    @ColumnInfo(name = "listing_id") val listingId: String
)
