package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.components.carousel

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponentSize
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions.NetworkDynamicAction
import com.squareup.moshi.JsonClass

/**
 * This class represents a item in carousel slot component from `remote` data source.
 *
 * @property id [String] the unique id of the item
 * @property title  [String] Title of the item
 * @property imageUrl  [String] URL of image for the item
 * @property size [NetworkSlotComponentSize] size of the item
 * @property onTap actions for the item
 * @property customData Map[[String],[Any]] representing custom metadata
 */
@JsonClass(generateAdapter = true)
internal data class NetworkSlotComponentImageCarouselItem(
    val id: String?,
    val title: String?,
    val imageUrl: String?,
    val size: NetworkSlotComponentSize?,
    val onTap: List<NetworkDynamicAction>?,
    val customData: Map<String, Any>?
)
