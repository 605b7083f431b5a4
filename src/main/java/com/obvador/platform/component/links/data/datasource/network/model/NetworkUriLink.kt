/*
 * Response body that carries optional deep links and an optional free-form customData map.
 */
package com.obvador.platform.component.links.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkUriLink(

    val deepLinks: NetworkDeepLink?,
    val customData: Map<String, Any>?
)
