package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * This class should model the backend response body.
 *
 * ```json
 * "meta": {
 *      ...
 *      "videoURL": "<variant meta video url>",
 *      ...
 * }
 * ```
 */
@JsonClass(generateAdapter = true)
data class NetworkVariantMeta(
    /**
     * Optional. The variant's video URL.
     */
    val videoURL: String?
)
