package com.obvador.platform.component.stories.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * A product shown on a story card; every field is optional.
 */
@JsonClass(generateAdapter = true)
data class NetworkStoryCardProduct(
    val id: Int?,
    val externalId: String?,
    val colorGroupId: String?,
    val title: String?,
    val thumbnailUrl: String?
)
