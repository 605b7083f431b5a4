/*
 * Holds an onboarding flow's optional list of pages and optional extra untyped data.
 */
package com.obvador.platform.component.launchpages.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NetworkOnboarding(
  public val pages: List<NetworkOnboardingPage>?,
  public val customData: Map<String, Any?>?
)
