/*
 * Holds the cart's optional PayPal-enabled flag for express checkout.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCheckoutConfig(val isPayPalEnabled: Boolean?)
