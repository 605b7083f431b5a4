/*
 * Moshi model that wraps the deep link content object read from JSON.
 */
package com.obvador.app.client.data.network.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class HotTopicDeepLink(
    val content: HotTopicDeepLinkContent
)
