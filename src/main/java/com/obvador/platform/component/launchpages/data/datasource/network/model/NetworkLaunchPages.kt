/*
 * Top-level launch payload holding optional onboarding, force-update and maintenance sections plus
 * customData; any section may be absent.
 */
package com.obvador.platform.component.launchpages.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkLaunchPages(
    val onboarding: NetworkOnboarding?,
    val forceUpdate: NetworkForceUpdate?,
    val maintenance: NetworkMaintenance?,
    val customData: Map<String, Any>?,
)
