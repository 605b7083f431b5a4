package com.obvador.platform.component.stories.data.datasource.network.api

import com.obvador.platform.component.stories.data.datasource.network.model.NetworkStoriesCarousel
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

/**
 * Retrofit endpoints for stories carousel resources.
 */
internal interface StoriesApi {

    /**
     * Retrieves the stories carousel.
     *
     * @param headers Headers sent with the request.
     * @param appId App identifier path segment.
     * @return Network stories carousel payload.
     */
    @GET("appstories/apps/{appId}/home")
    suspend fun getStoriesCarousel(
        @HeaderMap headers: Map<String, String>,
        @Path("appId") appId: Int
    ): NetworkStoriesCarousel
}
