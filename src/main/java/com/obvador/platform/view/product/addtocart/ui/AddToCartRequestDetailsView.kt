package com.obvador.platform.view.product.addtocart.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.component.product.selection.domain.model.ProductStockOption

/** A product card's add-to-bag view, set up with the card's product and stock. */
abstract class AddToCartRequestDetailsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract fun setUp(uniqueId: String, productDetailIds: ProductDetailIds, productStockOption: ProductStockOption, showQuantityPicker: Boolean)
}
