/*
 * Moshi-mapped top level of the category response: an optional banner image, the root category
 * nodes, slot content and free-form custom data, all nullable.
 */
package com.obvador.platform.component.categories.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkCategoryTree(
    val bannerImageUrl: String?,
    val categories: List<NetworkCategory>?,
    val slotContent: List<NetworkSlotResponse>?,
    val customData: Map<String, Any>?
)
