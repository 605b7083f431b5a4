package com.obvador.app.platform.data.network.api.stories.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Represents a stories carousel, containing a list of [NetworkStory]s
 */
@Keep
@JsonClass(generateAdapter = true)
class NetworkStoriesCarousel {

    /**
     * Null when the response omits stories or sends it as null.
     */
    var stories: List<NetworkStory>? = null
}
