/*
 * Body sent by the register call: credentials and profile must be non-null, while customData is
 * optional.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCreateProfileRequest(val credentials: NetworkCredentials,
                                       val profile: NetworkProfile,
                                       val customData: Map<String, Any>?
)
