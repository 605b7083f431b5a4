package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Local model class for [AppStyle] font styles.
 */
@JsonClass(generateAdapter = true)
class LocalAppStyleFontStyles(
    val body: LocalAppStyleFontStyle,
    val callout: LocalAppStyleFontStyle,
    val caption1: LocalAppStyleFontStyle,
    val caption2: LocalAppStyleFontStyle,
    val footnote: LocalAppStyleFontStyle,
    val headline: LocalAppStyleFontStyle,
    val largeTitle: LocalAppStyleFontStyle,
    val subhead: LocalAppStyleFontStyle,
    val title1: LocalAppStyleFontStyle,
    val title2: LocalAppStyleFontStyle,
    val title3: LocalAppStyleFontStyle
)
