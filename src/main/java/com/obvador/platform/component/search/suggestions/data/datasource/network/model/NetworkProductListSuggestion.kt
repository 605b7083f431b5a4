/*
 * Holds a product list suggestion as a list of NetworkProductDetailIds entries plus free-form
 * extra data, both nullable.
 */
package com.obvador.platform.component.search.suggestions.data.datasource.network.model

import com.obvador.platform.component.product.data.datasource.network.model.NetworkProductDetailIds
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkProductListSuggestion(
    val ids: List<NetworkProductDetailIds>?,
    val customData: Map<String, Any>?,
)
