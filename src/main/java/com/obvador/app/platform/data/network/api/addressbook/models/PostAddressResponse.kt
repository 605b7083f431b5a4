package com.obvador.app.platform.data.network.api.addressbook.models

import com.squareup.moshi.JsonClass

/**
 * Answer to saving an address: the id the backend gave the saved address.
 */
@JsonClass(generateAdapter = true)
data class PostAddressResponse(
    val externalAddressId: String?
)
