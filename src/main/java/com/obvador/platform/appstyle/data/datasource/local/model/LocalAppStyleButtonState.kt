/*
 * Holds one button state's colors as strings: a required text color and a background color that
 * may be null.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalAppStyleButtonState(
    val backgroundColor: String?,
    val color: String
)
