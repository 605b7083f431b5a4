/*
 * Describes a button by corner radius, label style and per-state styles, serialized by Moshi.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LocalAppStylePoqButton(
    public val cornerRadius: Int,
    public val label: LocalAppStyleLabel,
    public val state: LocalAppStyleButtonStates
)
