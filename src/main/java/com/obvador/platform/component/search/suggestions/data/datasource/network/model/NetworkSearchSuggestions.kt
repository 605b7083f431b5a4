/*
 * Holds one suggestion entry that may carry a category, query or product-list suggestion plus
 * customData, all of them nullable.
 */
package com.obvador.platform.component.search.suggestions.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkSearchSuggestions(
    val categorySuggestion: NetworkCategorySuggestion?,
    val querySuggestion: NetworkQuerySuggestion?,
    val productListSuggestion: NetworkProductListSuggestion?,
    val customData: Map<String, Any>?,
)
