package com.obvador.platform.view.product.detail.mapper

import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.core.navigation.ProductDetailArgs

/** The ids that a product detail screen loads, from its navigation arguments. */
open class ProductDetailMapper {

    open fun map(args: ProductDetailArgs): ProductDetailIds = when (args) {
        is ProductDetailArgs.Listing -> ProductDetailIds.Item(args.productId, args.listingId)
        else -> ProductDetailIds.Id(args.productId)
    }
}
