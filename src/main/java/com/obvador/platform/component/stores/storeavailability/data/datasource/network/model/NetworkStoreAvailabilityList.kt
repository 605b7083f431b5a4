/*
 * Holds one page of store availability parsed from JSON. The availability array becomes data,
 * which together with pagination satisfies Paginated, and customData keeps any extra values as an
 * untyped map.
 */
package com.obvador.platform.component.stores.storeavailability.data.datasource.network.model

import com.obvador.platform.pagination.model.NetworkPagination
import com.obvador.platform.pagination.model.Paginated
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class NetworkStoreAvailabilityList(
    @Json(name = "availability") override val data: List<NetworkStoreAvailability>?,
    override val pagination: NetworkPagination?,
    val customData: Map<String, Any>?
) : Paginated
