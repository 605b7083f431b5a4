package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.carousel

import com.squareup.moshi.JsonClass

/**
 * This class represents carousel slot component from `remote` data source.
 *
 * @property id [String] the unique id of the component
 * @property title [String] Title of the Url Product Carousel Slot
 * @property url URL of the products to show
 * @property customData Map<[String], [Any]> representing custom metadata
 *
 */
@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentUrlProductCarousel(
    val id: String?,
    val title: String?,
    val url: String?,
    val customData: Map<String, Any>?
)
