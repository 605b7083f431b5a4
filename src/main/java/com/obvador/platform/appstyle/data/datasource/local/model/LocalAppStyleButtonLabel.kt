/*
 * Button label style made of a color string and a font, both required when read from JSON.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LocalAppStyleButtonLabel(
    val color: String,
    val font: LocalAppStyleFontStyle
)
