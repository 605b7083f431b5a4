/*
 * Groups a toolbar style and a tab control style, serialized by Moshi.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LocalAppStylePoqBar(
    public val toolbar: LocalAppStyleToolbar,
    public val tabControl: LocalAppStyleTabControl
)
