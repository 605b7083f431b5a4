package com.obvador.app.platform.data.network.api.models

import com.squareup.moshi.JsonClass

/**
 * Network Cookie
 *
 * @property name The cookie name
 * @property value The cookie value
 * @property rawValue The raw cookie value
 */
@JsonClass(generateAdapter = true)
data class NetworkCookie(
    val name: String?,
    val value: String?,
    val rawValue: String?,
)
