/*
 * Holds one carousel entry from a banner's carouselItems list; every field is nullable and
 * customData carries free-form values.
 */
package com.obvador.platform.component.banner.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkCarouselItem(
    val id: String?,
    val title: String?,
    val pictureUrl: String?,
    val actionType: String?,
    val actionParameter: String?,
    val customData: Map<String, Any>?
)
