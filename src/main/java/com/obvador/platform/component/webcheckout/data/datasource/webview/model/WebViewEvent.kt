package com.obvador.platform.component.webcheckout.data.datasource.webview.model

import com.squareup.moshi.JsonClass

/****************************************************
 * Filename: WebViewEvent.kt
 *
 * Description:
 * The WebViewEvent is the data class with the information that the Web View send
 * us through an EventName
 ****************************************************/
@JsonClass(generateAdapter = true)
data class WebViewEvent (
    val name: String?,
    val data: WebViewData?
)
