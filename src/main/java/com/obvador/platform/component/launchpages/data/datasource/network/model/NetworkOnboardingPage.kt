/*
 * Holds one onboarding page: a behavior string, whether skipping is allowed, and its content.
 */
package com.obvador.platform.component.launchpages.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NetworkOnboardingPage(
  public val behavior: String?,
  public val isSkipEnabled: Boolean?,
  public val pageContent: NetworkLaunchPageContent?
)
