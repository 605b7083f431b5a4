/*
 * Holds one app style's assets as read from JSON: a map of font entries keyed by string, plus
 * image and icon groups, all required.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalAppStyleAsset(
    val font: Map<String, String>,
    val image: LocalAppStyleImages,
    val icon: LocalAppStyleIcons
)
