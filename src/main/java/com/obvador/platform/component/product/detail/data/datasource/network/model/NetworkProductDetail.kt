package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * forms, slotContent, variants and customData hold arbitrary JSON as Any values.
 */
@JsonClass(generateAdapter = true)
data class NetworkProductDetail(
    val id: String?,
    val meta: NetworkProductDetailMeta?,
    val details: NetworkDetail?,
    val review: NetworkReview?,
    val promotion: NetworkPromotion?,
    val forms: List<Any>?,
    val variants: Map<String, @JvmSuppressWildcards Any>?,
    val slotContent: List<Any>?,
    val customData: Map<String, @JvmSuppressWildcards Any>?
)
