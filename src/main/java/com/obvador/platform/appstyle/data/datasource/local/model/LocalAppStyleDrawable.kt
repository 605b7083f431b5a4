package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

/**
 * Stores the android drawable name of an icon or image within the json.
 */
@JsonClass(generateAdapter = true)
data class LocalAppStyleDrawable(
    val android: String
)
