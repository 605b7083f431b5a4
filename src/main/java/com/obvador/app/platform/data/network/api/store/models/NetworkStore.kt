package com.obvador.app.platform.data.network.api.store.models

import com.squareup.moshi.JsonClass

/**
 * A store as the stores endpoints send it. Every property is nullable and starts as null, so a
 * key missing from the response leaves its field null. Opening times are "HH:mm" text.
 */
@JsonClass(generateAdapter = true)
open class NetworkStore {
    var id: Int? = null
    var name: String? = null
    var address: String? = null
    var address2: String? = null
    var city: String? = null
    var county: String? = null
    var postCode: String? = null
    var country: String? = null
    var phone: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var mondayOpenTime: String? = null
    var mondayCloseTime: String? = null
    var tuesdayOpenTime: String? = null
    var tuesdayCloseTime: String? = null
    var wednesdayOpenTime: String? = null
    var wednesdayCloseTime: String? = null
    var thursdayOpenTime: String? = null
    var thursdayCloseTime: String? = null
    var fridayOpenTime: String? = null
    var fridayCloseTime: String? = null
    var saturdayOpenTime: String? = null
    var saturdayCloseTime: String? = null
    var sundayOpenTime: String? = null
    var sundayCloseTime: String? = null
}
