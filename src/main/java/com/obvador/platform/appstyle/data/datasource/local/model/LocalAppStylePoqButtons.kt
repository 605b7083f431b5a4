/*
 * Collects four button styles, icon, primary, secondary and tertiary, each a
 * LocalAppStylePoqButton, for Moshi serialization.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LocalAppStylePoqButtons(
    public val icon: LocalAppStylePoqButton,
    public val primary: LocalAppStylePoqButton,
    public val secondary: LocalAppStylePoqButton,
    public val tertiary: LocalAppStylePoqButton
)
