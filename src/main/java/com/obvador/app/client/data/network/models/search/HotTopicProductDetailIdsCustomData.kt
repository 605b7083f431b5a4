/*
 * Product custom data carrying an optional product image string, exposed as CustomData.
 */
package com.obvador.app.client.data.network.models.search

import com.obvador.platform.component.product.domain.model.CustomData

data class HotTopicProductDetailIdsCustomData(
    val productImage: String?,
) : CustomData
