/*
 * Describes a profile-update body that Moshi serializes, keyed by a required email with optional
 * profile fields.
 */
package com.obvador.app.client.data.network.models.account

import com.obvador.app.client.data.network.models.HotTopicNetworkUpdateAccountEpsilonData
import com.squareup.moshi.JsonClass

/**
 * Every field except email defaults to null, so callers can set only the fields they have.
 */
@JsonClass(generateAdapter = true)
data class HotTopicNetworkUpdateProfileRequest(
    val email: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val isPromotion: Boolean? = null,
    val birthday: String? = null,
    val phone: String? = null,
    val customData: HotTopicNetworkUpdateAccountEpsilonData? = null
)
