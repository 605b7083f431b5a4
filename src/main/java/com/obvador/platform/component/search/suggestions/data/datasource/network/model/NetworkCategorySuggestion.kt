/*
 * Holds one category suggestion: a title, a deeplink, category names and free-form extra data, all
 * nullable.
 */
package com.obvador.platform.component.search.suggestions.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCategorySuggestion(
    val title: String?,
    val deeplink: String?,
    val categories: List<String>?,
    val customData: Map<String, Any>?,
)
