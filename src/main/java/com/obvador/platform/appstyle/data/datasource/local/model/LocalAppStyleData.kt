/*
 * Top-level style model that pairs the element and component sections, with a generated adapter.
 */
package com.obvador.platform.appstyle.data.datasource.local.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LocalAppStyleData(
  public val element: LocalAppStyleElement,
  public val component: LocalAppStyleComponent
)
