/*
 * Holds one query suggestion: title, deeplink and extra data, all nullable.
 */
package com.obvador.platform.component.search.suggestions.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkQuerySuggestion(
    val title: String?,
    val deeplink: String?,
    val customData: Map<String, Any>?,
)
