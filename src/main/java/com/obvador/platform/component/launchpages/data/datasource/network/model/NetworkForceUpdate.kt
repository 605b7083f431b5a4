/*
 * Describes a force-update screen: an optional button title, page content and free-form
 * customData.
 */
package com.obvador.platform.component.launchpages.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkForceUpdate(
    val buttonTitle: String?,
    val pageContent: NetworkLaunchPageContent?,
    val customData: Map<String, Any>?,
)
