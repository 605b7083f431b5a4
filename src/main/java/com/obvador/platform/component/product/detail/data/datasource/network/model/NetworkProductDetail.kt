package com.obvador.platform.component.product.detail.data.datasource.network.model

import com.obvador.platform.component.product.selection.data.datasource.network.model.NetworkFormList
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.model.NetworkSlotResponse
import com.squareup.moshi.JsonClass

/**
 * customData holds arbitrary JSON as Any values.
 */
@JsonClass(generateAdapter = true)
data class NetworkProductDetail(
    val id: String?,
    val meta: NetworkProductDetailMeta?,
    val details: NetworkDetail?,
    val review: NetworkReview?,
    val promotion: NetworkPromotion?,
    val forms: List<NetworkFormList>?,
    val variants: Map<String, NetworkVariant>?,
    val slotContent: List<NetworkSlotResponse>?,
    val customData: Map<String, @JvmSuppressWildcards Any>?
)
