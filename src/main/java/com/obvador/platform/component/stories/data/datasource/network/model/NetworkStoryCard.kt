package com.obvador.platform.component.stories.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * One story card inside a story.
 *
 * @property identifier Card identifier.
 * @property title Optional card title.
 * @property imageUrl Optional image URL.
 * @property duration Optional display duration.
 * @property type Optional card type.
 * @property actionLabel Optional action label.
 * @property products Optional products.
 * @property videoUrl Optional video URL.
 * @property url Optional target URL.
 * @property navigationCategoryId Optional navigation category identifier.
 */
@JsonClass(generateAdapter = true)
internal data class NetworkStoryCard(
    val identifier: String?,
    val title: String?,
    val imageUrl: String?,
    val duration: Int?,
    val type: String?,
    val actionLabel: String?,
    val products: List<NetworkStoryCardProduct>?,
    val videoUrl: String?,
    val url: String?,
    val navigationCategoryId: String?
)
