package com.obvador.platform.component.webcheckout.data.datasource.webview.model

import com.squareup.moshi.JsonClass

/****************************************************
 * Filename: WebViewData.kt
 *
 * Description:
 * The WebViewData is the data class with the order, error message and custom data
 * sent by the Web View
 ****************************************************/
@JsonClass(generateAdapter = true)
data class WebViewData (
    val order: WebViewOrder?,
    val errorMessage: String?,
    val customData: Map<String, Any>?
)
