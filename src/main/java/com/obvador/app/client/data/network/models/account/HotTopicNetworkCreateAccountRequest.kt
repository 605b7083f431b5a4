package com.obvador.app.client.data.network.models.account

import com.obvador.app.client.data.network.models.HotTopicNetworkCreateAccountEpsilonData
import com.obvador.platform.component.account.data.datasource.network.model.NetworkCredentials
import com.squareup.moshi.JsonClass

/**
 *  HotTopic Network create account request model.
 */
@JsonClass(generateAdapter = true)
data class HotTopicNetworkCreateAccountRequest(
    val credentials: NetworkCredentials? = null,
    val profile: HotTopicNetworkProfile? = null,
    var isPromotion: Boolean? = null,
) {

    /**
     *  HotTopic Network profile model.
     *
     *  @param firstName first name
     *  @param lastName last name
     *  @param email email
     *  @param phone phone
     *  @param encryptedPassword encrypted password
     *  @param birthday birthday
     *  @param isPromotion is promotion
     *  @param allowDataSharing allow data sharing
     *  @param customData custom data
     */
    @JsonClass(generateAdapter = true)
    data class HotTopicNetworkProfile(
        val firstName: String? = null,
        val lastName: String? = null,
        val email: String? = null,
        val phone: String? = null,
        val encryptedPassword: String? = null,
        val birthday: String? = null,
        val isPromotion: Boolean? = null,
        val allowDataSharing: Boolean = true,
        val customData: HotTopicNetworkCreateAccountEpsilonData? = null
    )
}
