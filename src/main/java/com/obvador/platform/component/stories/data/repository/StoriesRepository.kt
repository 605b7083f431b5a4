package com.obvador.platform.component.stories.data.repository

import com.obvador.platform.component.stories.data.datasource.network.api.StoriesApi
import com.obvador.platform.component.stories.domain.model.Story

/** The home stories of the app (`appstories/apps/{appId}/home`); stories without an id are left out. */
class StoriesRepository internal constructor(private val api: StoriesApi) {
    suspend fun getHomeStories(appId: Int): List<Story> =
        api.getStoriesCarousel(emptyMap(), appId).stories.orEmpty().mapNotNull { story ->
            story.identifier?.let {
                Story(it, story.title.orEmpty(), story.iconUrl ?: story.imageUrl, story.cards?.firstOrNull()?.url)
            }
        }
}
