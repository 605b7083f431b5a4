/*
 * Token response shared by the login, register, refresh, guest and migration calls; all four
 * fields may be null, and data-class equality compares all of them.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkAuthentication(val accessToken: String?,
                                 val refreshToken: String?,
                                 val externalUserId: String?,
                                 val customData: Map<String, Any>?
)
