/*
 * Thirteen icon drawable slots for an app style, matched to JSON keys by
 * LocalAppStyleIconsJsonAdapter.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Five properties are nullable: category, shippingIcon, edit, pushPrompt and location. The adapter
 * lets those be absent or null and requires the other eight.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStyleIcons(
    val barcode: LocalAppStyleDrawable,
    val category: LocalAppStyleDrawable?,
    val completeInformation: LocalAppStyleDrawable,
    val dismiss: LocalAppStyleDrawable,
    val storeFinder: LocalAppStyleDrawable,
    val searchGeneric: LocalAppStyleDrawable,
    val shippingIcon: LocalAppStyleDrawable?,
    val starEmpty: LocalAppStyleDrawable,
    val starFull: LocalAppStyleDrawable,
    val remove: LocalAppStyleDrawable,
    val edit: LocalAppStyleDrawable?,
    val pushPrompt: LocalAppStyleDrawable?,
    val location: LocalAppStyleDrawable?
)
