/*
 * Holds one card of a story as read from JSON; every property is nullable and starts as null, so
 * any key absent from the response stays null, and products nests NetworkStoryCardProduct entries.
 */
package com.obvador.app.platform.data.network.api.stories.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Represents a Story card to be rendered.
 */
@Keep
@JsonClass(generateAdapter = true)
class NetworkStoryCard {

    var actionLabel: String? = null

    var categoryId: Int? = null

    var duration: Int? = null

    var identifier: String? = null

    var imageUrl: String? = null

    var navigationCategoryId: String? = null

    var products: List<NetworkStoryCardProduct>? = null

    var title: String? = null

    var type: String? = null

    var url: String? = null

    var videoUrl: String? = null
}
