/*
 * Login credentials body with a required username and password and an optional free-form
 * customData map.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCredentials(
    val username: String,
    val password: String,
    val customData: Map<String, Any>?,
)
