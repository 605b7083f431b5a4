/*
 * Holds the optional profile-update fields, each starting null, with a Moshi adapter generated for
 * it.
 */
package com.obvador.app.platform.data.network.api.account.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class NetworkUpdateProfileRequest {
    var lastName: String? = null
    var firstName: String? = null
    var email: String? = null
    var phone: String? = null
    var expressCheckout: Boolean? = null
    var isPromotion: Boolean? = null
    var employeeId: String? = null
    var storeId: String? = null
}
