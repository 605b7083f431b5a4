/*
 * Request body for a forgot-password call that carries only the account email, serialized by
 * Moshi.
 */
package com.obvador.app.client.data.network.models.account.forgotpassword

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotTopicForgotPasswordRequest(
    val email: String
)
