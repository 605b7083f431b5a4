package com.obvador.app.platform.data.network.api.stories.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Represents a product to be clicked inside the Story
 */
@JsonClass(generateAdapter = true)
class NetworkStoryCardProduct : Serializable {

    /**
     * Every property type must stay Serializable, since the class implements Serializable.
     */
    var colorGroupID: String? = null

    var externalID: String? = null

    var id: Int? = null

    var thumbnailUrl: String? = null

    var title: String? = null
}
