package com.obvador.platform.view.urlproductcarousel

import com.hottopic.android.BR
import com.hottopic.android.R

/** Data-binding variables of the URL product carousel layout. */
object UrlProductCarouselBindingIds {
    @JvmField val UPC_URL_PRODUCT_CAROUSEL_VIEW_MODEL_VARIABLE = BR.viewModel
}

/** Layouts of the URL product carousel. */
object UrlProductCarouselResourceIds {
    @JvmField val URL_PRODUCT_CAROUSEL_VIEW_LAYOUT = R.layout.urlProductCarouselLayout
}

/** Texts of the URL product carousel. */
object UrlProductCarouselStrings {
    @JvmField val URL_PRODUCT_CAROUSEL_SEE_MORE = R.string.product_url_carousel_view_all
}

/** Views of the URL product carousel layout and of its cards. */
object UrlProductCarouselViewIds {
    @JvmField val URL_PRODUCT_CAROUSEL_VIEW_PRODUCT_CAROUSEL = R.id.url_product_carousel_recycler_view
    @JvmField val URL_PRODUCT_CAROUSEL_PRODUCT_IMAGE = R.id.product_card_image
}
