/*
 * Listing response model. The JSON "items" key fills data, which together with pagination
 * satisfies Paginated, next to sort options and free-form customData. Every field is nullable, so
 * missing keys decode to null.
 */
package com.obvador.platform.component.usergeneratedcontent.data.datasource.network.model

import com.obvador.platform.component.sort.data.datasource.network.model.NetworkSortOption
import com.obvador.platform.pagination.model.NetworkPagination
import com.obvador.platform.pagination.model.Paginated
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkUserGeneratedContent(
    @Json(name = "items") override val data: List<NetworkUserGeneratedContentItem>?,
    override val pagination: NetworkPagination?,
    val sortOptions: List<NetworkSortOption>?,
    val customData: Map<String, Any?>?
) : Paginated
