package com.obvador.app.platform.data.network.api.account.models

import com.squareup.moshi.JsonClass

/**
 * Body of the login call: the user name and password to sign in with.
 */
@JsonClass(generateAdapter = true)
data class NetworkLoginRequest(
    val username: String,
    val password: String
)
