/*
 * Holds a maintenance page's button title, link, page content and extra untyped data, any of which
 * may be absent.
 */
package com.obvador.platform.component.launchpages.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NetworkMaintenance(
  public val buttonTitle: String?,
  public val link: String?,
  public val pageContent: NetworkLaunchPageContent?,
  public val customData: Map<String, Any?>?
)
