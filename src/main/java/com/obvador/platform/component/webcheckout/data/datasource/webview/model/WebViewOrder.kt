package com.obvador.platform.component.webcheckout.data.datasource.webview.model

import com.squareup.moshi.JsonClass

/****************************************************
 * Filename: WebViewOrder.kt
 *
 * Description:
 * The WebViewOrder is the data class with the information about the Order
 ****************************************************/
@JsonClass(generateAdapter = true)
data class WebViewOrder (
    val orderId: String?,
    val total: Float?,
    val subTotal: Float?,
    val delivery: Float?,
    val discount: Float?,
    val currency: String?,
    val customData: Map<String, Any>?
)
