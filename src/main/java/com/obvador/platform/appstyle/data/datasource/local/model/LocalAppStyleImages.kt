/*
 * Pairs two required drawables, mapLocation and moreColors, converted to and from JSON by
 * LocalAppStyleImagesJsonAdapter.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalAppStyleImages(
    val mapLocation: LocalAppStyleDrawable,
    val moreColors: LocalAppStyleDrawable
)
