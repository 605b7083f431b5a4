package com.obvador.platform.component.product.detail.data.datasource.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A recently viewed product: its listing and product ids and when it was viewed.
 */
@Entity(tableName = "recentlyViewedProducts", primaryKeys = ["listing_id", "app_identifier"])
data class LocalRecentlyViewedIds(
    @ColumnInfo(name = "listing_id") val listingId: String,
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "app_identifier") val appIdentifier: String,
    @ColumnInfo(name = "timestamp") val timestamp: String
)
