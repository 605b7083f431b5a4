package com.obvador.platform.pagination.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *
 * Represent pagination used in server response.
 * @param numberOfItems the number of items included in the result
 * @param next the link to the next page
 * @param previous to the previous page
 *
 */
@JsonClass(generateAdapter = true)
data class NetworkPagination(

    @Json(name = "numberOfItems")
    val numberOfItems: Int?,

    @Json(name = "next")
    val next: String?,

    @Json(name = "previous")
    val previous: String?)
