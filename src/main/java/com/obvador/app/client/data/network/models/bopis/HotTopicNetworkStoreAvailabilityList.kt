package com.obvador.app.client.data.network.models.bopis

import com.obvador.platform.pagination.model.NetworkPagination
import com.obvador.platform.pagination.model.Paginated
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [HotTopicNetworkStoreAvailabilityList] Represents a list of HotTopicNetworkStoreAvailability.
 *
 * @property data Returns the list of HotTopicNetworkStoreAvailability.
 * @property pagination Returns pagination information.
 * @property customData Additional custom data.
 */
@JsonClass(generateAdapter = true)
class HotTopicNetworkStoreAvailabilityList(
    @Json(name = "availability")
    override val data: List<HotTopicNetworkStoreAvailability>?,
    override val pagination: NetworkPagination?,
    val customData: Map<String, Any?>?
) : Paginated
