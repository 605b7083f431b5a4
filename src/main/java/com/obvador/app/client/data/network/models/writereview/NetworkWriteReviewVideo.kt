/*
 * Holds one review video's URL and caption, for Moshi serialization.
 */
package com.obvador.app.client.data.network.models.writereview

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkWriteReviewVideo(
    val videoUrl: String,
    val caption: String,
)
