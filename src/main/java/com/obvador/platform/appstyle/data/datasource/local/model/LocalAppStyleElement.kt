/*
 * Holds the element-level style sections: asset, colors, a string-to-string contrasting color map,
 * and font families and styles.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LocalAppStyleElement(
  public val asset: LocalAppStyleAsset,
  public val color: LocalAppStyleColors,
  public val contrastingColor: Map<String, String>,
  public val fontFamily: LocalAppStyleFontFamilies,
  public val fontStyle: LocalAppStyleFontStyles
)
