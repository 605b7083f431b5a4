package com.obvador.platform.view.product.usergeneratedcontent

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obvador.platform.component.product.domain.model.ProductDetailIds

/** A section of the product detail screen, set up with the product it shows. */
abstract class BaseProductDetailView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    abstract fun setUp(productDetailIds: ProductDetailIds)
}
