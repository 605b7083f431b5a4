package com.obvador.platform.view.productcommon.model

import com.obvador.app.platform.domain.models.ProductPricing

/** What the product sections share of the shown product: its price. */
data class ProductCommonModel(val pricing: ProductPricing)
