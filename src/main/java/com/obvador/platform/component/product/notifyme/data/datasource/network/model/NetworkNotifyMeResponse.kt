/*
 * Response body of the notify-me call, carrying only optional free-form custom data.
 */
package com.obvador.platform.component.product.notifyme.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkNotifyMeResponse(val customData: Map<String, Any>?)
