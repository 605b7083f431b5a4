package com.obvador.app.platform.data.room.search

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A recent search: a keyword, possibly within a category, with when it was made (epoch milliseconds).
 */
@Entity(tableName = "search_item", primaryKeys = ["keyword", "category_id"])
data class RoomSearchItem(
    @ColumnInfo(name = "keyword") val keyword: String,
    @ColumnInfo(name = "category_id") val categoryId: String,
    @ColumnInfo(name = "category") val category: String?,
    @ColumnInfo(name = "parent_category_id") val parentCategoryId: Int?,
    @ColumnInfo(name = "parent_category_title") val parentCategoryTitle: String?,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "date_added") val dateAdded: Long
)
