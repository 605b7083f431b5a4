/*
 * Holds one settings entry in mutable nullable properties that all start null and stay null when
 * absent from JSON.
 */
package com.obvador.app.platform.data.network.api.mightybot.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class NetworkConfigItem {

    var id: Int? = null

    var key: String? = null

    var value: String? = null

    var countryId: Int? = null

    var settingTypeId: Int? = null

    var appId: Int? = null

    var isDefault: Boolean? = null

}
