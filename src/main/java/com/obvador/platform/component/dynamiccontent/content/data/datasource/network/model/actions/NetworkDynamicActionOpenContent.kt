/*
 * Holds the id, title, preserveContext flag and customData map of one action, each nullable.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.actions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDynamicActionOpenContent(
    val id: String?,
    val title: String?,
    val preserveContext: Boolean?,
    val customData: Map<String, Any?>?
)
