/*
 * Holds a cart message's title, body, and border and background colour strings; any field may be
 * null.
 */
package com.obvador.app.client.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class HotTopicCartMessage(
    val body: String?,
    val title: String?,
    val borderColour: String?,
    val backgroundColour: String?
)
