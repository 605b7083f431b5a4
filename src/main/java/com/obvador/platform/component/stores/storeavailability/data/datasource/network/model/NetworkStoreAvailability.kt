/*
 * Pairs a store with its stock, parsed from one availability JSON object; both are nullable, so
 * either key may be absent.
 */
package com.obvador.platform.component.stores.storeavailability.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkStock
import com.obvador.platform.component.stores.stores.data.datasource.network.model.NetworkStore
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkStoreAvailability(
    val store: NetworkStore?,
    val stock: NetworkStock?
)
