package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.carousel

import com.squareup.moshi.JsonClass

/**
 * This class represents carousel slot component from `remote` data source.
 *
 * @property id [String] the unique id of the component
 * @property title [String] Title of the recently viewed slot
 * @property customData Map<[String], [Any]> representing custom metadata
 *
 */
@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentRecentlyViewed(
    val id: String?,
    val title: String?,
    val customData: Map<String, Any>?
)
