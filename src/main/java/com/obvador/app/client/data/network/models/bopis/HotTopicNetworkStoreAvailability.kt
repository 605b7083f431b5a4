package com.obvador.app.client.data.network.models.bopis

import com.obvador.app.platform.data.network.api.models.NetworkStock
import com.squareup.moshi.JsonClass

/**
 * [HotTopicNetworkStoreAvailability] Represents a network store availability model.
 *
 * @property store The store information.
 * @property stock The stock information.
 */
@JsonClass(generateAdapter = true)
data class HotTopicNetworkStoreAvailability(val store: NetworkBopisStore?, val stock: NetworkStock?)
