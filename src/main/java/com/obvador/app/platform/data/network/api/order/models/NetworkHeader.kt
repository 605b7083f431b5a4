package com.obvador.app.platform.data.network.api.order.models

import com.squareup.moshi.JsonClass

/**
 * One HTTP header sent with a cart transfer; both parts default to null.
 */
@JsonClass(generateAdapter = true)
data class NetworkHeader(
    val name: String? = null,
    val value: String? = null
)
