package com.obvador.app.client.data.network.models.bopis

import com.squareup.moshi.JsonClass

/**
 * [NetworkBopisStore] Represents a BOPIS Store.
 *
 * @property externalStoreId The store unique id.
 * @property name The store name.
 * @property address The physical store Address.
 * @property city City where the store is located.
 * @property county County where the store is located.
 * @property postCode Post code of the store.
 * @property phone Phone of the store.
 * @property distance Distance from the user location.
 * @property customData Custom data of the location.
 */
@JsonClass(generateAdapter = true)
data class NetworkBopisStore(
    val externalStoreId: String?,
    val name: String?,
    val address: String?,
    val city: String?,
    val county: String?,
    val postCode: String?,
    val phone: String?,
    val distance: Double?,
    val customData: NetworkBopisStoreCustomData?,
)
