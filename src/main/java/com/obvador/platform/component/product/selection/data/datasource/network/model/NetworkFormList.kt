/*
 * Holds a named group of form variations plus a nullable preselected flag.
 */
package com.obvador.platform.component.product.selection.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkFormList(
    val name: String?,
    val variations: List<NetworkForm>?,
    val preselected: Boolean?,
)
