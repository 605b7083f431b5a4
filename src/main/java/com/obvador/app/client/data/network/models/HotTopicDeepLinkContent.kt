/*
 * Holds deep link content parsed from JSON: the target url, whether it is internal, and referral
 * type and data read from snake_case keys.
 */
package com.obvador.app.client.data.network.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class HotTopicDeepLinkContent(
    @Json(name = "url")
    val url: String?,
    @Json(name = "isInternal")
    val isInternal: Boolean,
    @Json(name = "referral_type")
    val referralType: String?,
    @Json(name = "referral_data")
    val referralData: String?
)
