/*
 * Carries optional checkout stylesheet and script strings, which
 * NetworkWebCheckoutSettingsJsonAdapter serializes.
 */
package com.obvador.platform.component.webcheckout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkWebCheckoutSettings(
    val checkoutCSS: String?,
    val checkoutJavaScript: String?
)
