/*
 * Pairs a label's color string with its font style for Moshi serialization.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LocalAppStyleLabel(
    public val color: String,
    public val font: LocalAppStyleFontStyle
)
