package com.obvador.platform.view.formselection.addtocart.model

import com.obvador.platform.component.product.selection.domain.model.SelectableProduct

/** What an add-to-cart view is set up for: the product it adds. */
data class AddToCartViewDTO(val product: SelectableProduct)
