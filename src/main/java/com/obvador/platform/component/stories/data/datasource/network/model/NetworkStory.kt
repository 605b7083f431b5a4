package com.obvador.platform.component.stories.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * One story inside the stories carousel.
 *
 * @property identifier Story identifier.
 * @property title Optional story title.
 * @property iconUrl Optional icon URL.
 * @property imageUrl Optional image URL.
 * @property autoplay Optional autoplay flag.
 * @property cards Story cards.
 */
@JsonClass(generateAdapter = true)
internal data class NetworkStory(
    val identifier: String?,
    val title: String?,
    val iconUrl: String?,
    val imageUrl: String?,
    val autoplay: Boolean?,
    val cards: List<NetworkStoryCard>?
)
