/*
 * Holds the four Tealium string settings, read from JSON through a generated Moshi adapter.
 */
package com.obvador.app.client.tealium

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TealiumConfiguration(
    val account: String,
    val profile: String,
    val environment: String,
    val instance: String
)
