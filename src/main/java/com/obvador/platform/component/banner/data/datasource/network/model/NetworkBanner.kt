/*
 * Holds one banner exactly as the endpoint sends it, before any mapping; every property is
 * nullable, so any key missing from the JSON stays null.
 */
package com.obvador.platform.component.banner.data.datasource.network.model

import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotComponent
import com.squareup.moshi.JsonClass

/**
 * The annotation makes Moshi use NetworkBannerJsonAdapter for this type instead of reflection, so
 * renaming, adding or reordering properties needs matching changes in that adapter.
 */
@JsonClass(generateAdapter = true)
internal data class NetworkBanner(
    val id: Int?,
    val externalId: String?,
    val title: String?,
    val description: String?,
    val body: String?,
    val url: String?,
    val width: Int?,
    val height: Int?,
    val sortIndex: Int?,
    val publishedDate: String?,
    val contentType: String?,
    val actionType: String?,
    val actionParameter: String?,
    val isFeatured: Boolean?,
    val showOnFirstLaunchOnly: Boolean?,
    val categoryType: String?,
    val paddingLeft: Int?,
    val paddingRight: Int?,
    val paddingTop: Int?,
    val paddingBottom: Int?,
    val carouselItems: List<NetworkCarouselItem>?,
    val albums: List<String>?,
    val tags: List<String>?,
    val inStoreActionItems: List<NetworkInStoreActionItem>?,
    val dynamicContentComponent: NetworkSlotComponent?,
    val customData: Map<String, Any>?
)
