/*
 * Groups the style settings for buttons, bars, page control, pricing and promo banners, with a
 * Moshi-generated JSON adapter.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LocalAppStyleComponent(
  public val button: LocalAppStylePoqButtons,
  public val bar: LocalAppStylePoqBar,
  public val pageControl: LocalAppStylePageControl,
  public val pricing: LocalAppStylePricing,
  public val promoBanner: LocalAppStylePromotionBars
)
