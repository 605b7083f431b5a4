package com.obvador.app.platform.data.network.api.account.models

import com.obvador.app.platform.data.network.api.models.NetworkCookie
import com.squareup.moshi.JsonClass

/**
 * Account profile sent back by the account calls. Every property is nullable and starts as null,
 * so a key missing from the response leaves its field null.
 */
@JsonClass(generateAdapter = true)
open class NetworkProfile {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var username: String? = null
    var phone: String? = null
    var encryptedPassword: String? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    var loyaltyCardNumber: String? = null
    var expressCheckout: Boolean? = null
    var isPromotion: Boolean? = null
    var storeId: String? = null
    var employeeId: String? = null
    var isBagMerged: Boolean? = null
    var isBagMergedMessage: String? = null
    var cookies: List<NetworkCookie>? = null
}
