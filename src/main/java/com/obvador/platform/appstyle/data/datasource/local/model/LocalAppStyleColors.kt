/*
 * Names ten color palettes, from dark to warning, each a non-nullable LocalAppStyleColor with
 * base, darker and lighter shades.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Every one of the ten properties is non-nullable, so each palette key is expected in the JSON.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStyleColors(
    val dark: LocalAppStyleColor,
    val error: LocalAppStyleColor,
    val info: LocalAppStyleColor,
    val light: LocalAppStyleColor,
    val primary: LocalAppStyleColor,
    val secondary: LocalAppStyleColor,
    val success: LocalAppStyleColor,
    val systemClear: LocalAppStyleColor,
    val systemRed: LocalAppStyleColor,
    val warning: LocalAppStyleColor
)
