package com.obvador.platform.component.search.history.data.datasource.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A past search: a keyword or a category, with when it was made (epoch milliseconds). The parent category titles and customData are JSON text.
 */
@Entity(tableName = "searchHistory", primaryKeys = ["id", "app_identifier"])
data class LocalSearchHistoryItem(
    @ColumnInfo(name = "app_identifier") val appIdentifier: String,
    @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "keyword") val keyword: String?,
    @ColumnInfo(name = "deeplink") val deeplink: String?,
    @ColumnInfo(name = "title") val title: String?,
    @ColumnInfo(name = "parent_category_title_list") val parentCategoryTitleList: String?,
    @ColumnInfo(name = "date_added") val dateAdded: Long,
    @ColumnInfo(name = "custom_data") val customData: String?
)
