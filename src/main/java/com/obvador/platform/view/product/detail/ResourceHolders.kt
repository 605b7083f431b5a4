package com.obvador.platform.view.product.detail

/** Ids of the product detail sections. */
object ProductDetailViewIds {
    /** From the product detail screen to a customer's media (user generated content details). */
    @JvmField val PRODUCT_DETAIL = R.id.product_detail_to_user_generated_content_details
    @JvmField val USER_GENERATED_CONTENT_CAROUSEL = R.id.user_generated_content_carousel
    @JvmField val htmlContentView = R.id.html_content_view
    @JvmField val toolbar = R.id.toolbar
    @JvmField val productDetailHtmlContentViewWebView = R.id.product_detail_html_content_view_web_view
}

/** Layouts of the product detail screens. */
object ProductDetailIds {
    @JvmField val productDetailHtmlContentScreen = R.layout.product_detail_html_content_screen
    @JvmField val productDetailHtmlContentView = R.layout.product_detail_html_content_view
}

/** Titles of the product detail screens. */
object ProductDetailStrings {
    @JvmField val htmlContentScreenTitle = R.string.html_content_screen_title
}

/** Data-binding variables of the product detail sections. */
object ProductDetailBindingIds {
    @JvmField val viewModel = BR.viewModel
}

/** Layouts of the product detail sections. */
object ProductDetailLayouts {
    @JvmField val USER_GENERATED_CONTENT_CAROUSEL = R.layout.product_detail_user_generated_content_carousel
}

/** Default texts of the product detail sections. */
object Defaults {
    @JvmField val userGeneratedContentTitle = R.string.user_generated_content_title
}
