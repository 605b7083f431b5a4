package com.obvador.app.client.data.network.models.bopis

import com.squareup.moshi.JsonClass

/**
 * [NetworkBopisStoreCustomData] Represents a [NetworkBopisStore] custom data.
 *
 * @property isInStock Bopis store is in stock or not.
 * @property deliveryMessage The delivery message of the store.
 * @property isPreorder The store is in preorder or not.
 */
@JsonClass(generateAdapter = true)
data class NetworkBopisStoreCustomData(
    val isInStock: Boolean?,
    val deliveryMessage: String?,
    val isPreorder: Boolean?,
)
