package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Body of the token refresh call.
 */
@JsonClass(generateAdapter = true)
data class NetworkRefreshTokenRequest(
    val refreshToken: String
)
