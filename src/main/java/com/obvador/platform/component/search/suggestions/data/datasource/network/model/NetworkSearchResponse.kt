package com.obvador.platform.component.search.suggestions.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * results is a List<NetworkSearchSuggestions>, so each element decodes as one suggestion entry.
 */
@JsonClass(generateAdapter = true)
data class NetworkSearchResponse(
    val results: List<NetworkSearchSuggestions>?,
    val customData: Map<String, Any>?,
)
