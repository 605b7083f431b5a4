/*
 * Holds a page's id and its root slot component, both optional.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class NetworkDynamicContentPage(
    val id: String?,
    val component: NetworkSlotComponent?
)
