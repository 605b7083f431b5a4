/*
 * Carries a product's brand and its long and short descriptions, each in a plain and a raw form,
 * all optional.
 */
package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkDetail(
    val brand: String?,
    val description: String?,
    val descriptionRaw: String?,
    val shortDescription: String?,
    val shortDescriptionRaw: String?
)
