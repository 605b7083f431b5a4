/*
 * Holds one in-store action item read from JSON; every field is nullable, so any missing key
 * simply leaves it null.
 */
package com.obvador.platform.component.banner.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkInStoreActionItem(
    val id: String?,
    val title: String?,
    val iconUrl: String?,
    val link: String?,
    val customData: Map<String, Any>?
)
