package com.obvador.platform.view.productdetailcarousel

import com.hottopic.android.BR
import com.hottopic.android.R

/** Layouts of the product detail carousel. */
object CarouselIds {
    @JvmField val ROOT = R.layout.product_detail_carousel
}

/** Views of the product detail carousel layout. */
object CarouselViewIds {
    @JvmField val PRODUCT_CAROUSEL = R.id.product_detail_carousel_product_carousel
    @JvmField val TITLE = R.id.product_detail_carousel_title
    @JvmField val ERROR_SCREEN = R.id.product_detail_carousel_error_screen
}

/** Data-binding variables of the product detail carousel layout. */
object CarouselBindingVariables {
    @JvmField val VIEW_MODEL = BR.viewModel
    @JvmField val TITLE = BR.title
}
