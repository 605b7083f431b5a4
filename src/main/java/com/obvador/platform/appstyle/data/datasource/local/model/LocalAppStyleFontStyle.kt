package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Local data class for an [AppStyle] font style.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStyleFontStyle(val name: String, val size: Int)
