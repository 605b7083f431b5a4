package com.obvador.app.client.data.network.models.bopis

import com.obvador.platform.pagination.model.NetworkPagination
import com.obvador.platform.pagination.model.Paginated
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [NetworkBopisStoreList] Represents a list of NetworkBopisStore.
 *
 * @property data Returns the list of NetworkBopisStore.
 * @property pagination Returns pagination information.
 */
@JsonClass(generateAdapter = true)
data class NetworkBopisStoreList(
    @Json(name = "stores")
    override val data: List<NetworkBopisStore>?,
    override val pagination: NetworkPagination?,
) : Paginated
