package com.obvador.app.platform.data.network.api.stories.apis

import com.obvador.app.platform.data.network.api.stories.models.NetworkStoriesCarousel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface StoriesApi {

    /**
     * Retrieves the stories carousel for the given app id and bundle id.
     *
     * @return The [NetworkStoriesCarousel] with the list of stories.
     */
    @GET("appstories/apps/{appId}/{bundleId}")
    fun getStoriesCarousel(
        @Path("appId") appId: Int,
        @Path("bundleId") bundleId: String
    ): Single<NetworkStoriesCarousel>
}
