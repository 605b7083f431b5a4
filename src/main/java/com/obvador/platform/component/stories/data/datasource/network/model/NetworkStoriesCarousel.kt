package com.obvador.platform.component.stories.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Root payload containing the stories carousel.
 *
 * @property stories Stories of the carousel.
 */
@JsonClass(generateAdapter = true)
internal data class NetworkStoriesCarousel(
    val stories: List<NetworkStory>?
)
