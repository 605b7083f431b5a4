package com.obvador.platform.component.stores.stores.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * The store returned from the network
 */
@JsonClass(generateAdapter = true)
class NetworkStore(
    val id: String?,
    val name: String?,
    val address: String?,
    val address2: String?,
    val city: String?,
    val county: String?,
    val country: String?,
    val postCode: String?,
    val phone: String?,
    val latitude: String?,
    val longitude: String?,
    val mondayOpenTime: String?,
    val mondayCloseTime: String?,
    val tuesdayOpenTime: String?,
    val tuesdayCloseTime: String?,
    val wednesdayOpenTime: String?,
    val wednesdayCloseTime: String?,
    val thursdayOpenTime: String?,
    val thursdayCloseTime: String?,
    val fridayOpenTime: String?,
    val fridayCloseTime: String?,
    val saturdayOpenTime: String?,
    val saturdayCloseTime: String?,
    val sundayOpenTime: String?,
    val sundayCloseTime: String?,
    val customData: Map<String, Any?>?
)
