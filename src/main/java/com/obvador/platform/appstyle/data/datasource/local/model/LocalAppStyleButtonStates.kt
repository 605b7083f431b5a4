/*
 * Pairs the button states for disabled and normal, and requires both to be non-null.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalAppStyleButtonStates(
    val disabled: LocalAppStyleButtonState,
    val normal: LocalAppStyleButtonState
)
