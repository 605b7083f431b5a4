/*
 * Store model extending the platform NetworkStore with a nullable externalStoreId, the value the
 * store detail call sends as a query parameter.
 */
package com.obvador.app.client.data.network.models

import com.obvador.app.platform.data.network.api.store.models.NetworkStore
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotTopicNetworkStore(
    val externalStoreId: String?
) : NetworkStore()
