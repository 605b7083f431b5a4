package com.obvador.platform.component.search.suggestions.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * results is List<Any>, so its elements come back as untyped maps, lists or primitives.
 */
@JsonClass(generateAdapter = true)
data class NetworkSearchResponse(
    val results: List<NetworkSearchSuggestions>?,
    val customData: Map<String, Any>?,
)
