/*
 * Holds a list of activity entries and free-form extras; either may be null.
 */
package com.obvador.platform.component.loyalty.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkActivities(
    val activities: List<NetworkActivity>?,
    val customData: Map<String, Any?>?
)
