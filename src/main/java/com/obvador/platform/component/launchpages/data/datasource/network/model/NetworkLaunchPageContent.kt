package com.obvador.platform.component.launchpages.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * All ten fields are nullable, and all but customData are held as raw strings. No format is
 * checked here.
 */
@JsonClass(generateAdapter = true)
data class NetworkLaunchPageContent(
    val id: String?,
    val template: String?,
    val mediaUrl: String?,
    val mediaAccessibilityLabel: String?,
    val mediaType: String?,
    val backgroundColor: String?,
    val title: String?,
    val description: String?,
    val theme: String?,
    val customData: Map<String, Any>?,
)
