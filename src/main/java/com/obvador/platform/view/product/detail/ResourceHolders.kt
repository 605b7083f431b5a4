package com.obvador.platform.view.product.detail

/** Ids of the product detail sections. */
object ProductDetailViewIds {
    /** From the product detail screen to a customer's media (user generated content details). */
    @JvmField val PRODUCT_DETAIL = R.id.product_detail_to_user_generated_content_details
    @JvmField val USER_GENERATED_CONTENT_CAROUSEL = R.id.user_generated_content_carousel
}

/** Layouts of the product detail sections. */
object ProductDetailLayouts {
    @JvmField val USER_GENERATED_CONTENT_CAROUSEL = R.layout.product_detail_user_generated_content_carousel
}

/** Default texts of the product detail sections. */
object Defaults {
    @JvmField val userGeneratedContentTitle = R.string.user_generated_content_title
}
