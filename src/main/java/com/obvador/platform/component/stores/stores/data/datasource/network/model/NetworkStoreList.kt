package com.obvador.platform.component.stores.stores.data.datasource.network.model

import com.obvador.platform.pagination.model.NetworkPagination
import com.obvador.platform.pagination.model.Paginated
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The paginated stores list returned from the network
 */
@JsonClass(generateAdapter = true)
class NetworkStoreList(
    @Json(name = "stores")
    override val data: List<NetworkStore>?,
    override val pagination: NetworkPagination?,
    val customData: Map<String, Any?>?
) : Paginated
