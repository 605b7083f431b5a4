package com.obvador.app.platform.data.network.api.stories.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Represents a Story to be rendered. It contains a [List] of [NetworkStoryCard]s.
 */
@Keep
@JsonClass(generateAdapter = true)
class NetworkStory {

    /**
     * Every property stays null unless the JSON supplies it, so readers must handle null
     * everywhere.
     */
    var autoplay: Boolean? = null

    var cards: List<NetworkStoryCard>? = null

    var iconUrl: String? = null

    var identifier: String? = null

    var imageUrl: String? = null

    var title: String? = null
}
