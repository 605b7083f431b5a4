/*
 * Holds optional lists of badge and message strings read from JSON.
 */
package com.obvador.platform.component.product.list.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkPromotion(
    val badges: List<String>?,
    val messages: List<String>?
)
