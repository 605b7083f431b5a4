package com.obvador.platform.view.product.detail

/** Ids of the product detail sections. */
object ProductDetailViewIds {
    /** From the product detail screen to a customer's media (user generated content details). */
    @JvmField val PRODUCT_DETAIL = R.id.product_detail_to_user_generated_content_details
    @JvmField val USER_GENERATED_CONTENT_CAROUSEL = R.id.user_generated_content_carousel
    @JvmField val htmlContentView = R.id.html_content_view
    @JvmField val toolbar = R.id.toolbar
    @JvmField val productDetailHtmlContentViewWebView = R.id.product_detail_html_content_view_web_view
    @JvmField val pdpVideoView = R.id.pdp_video_view
    @JvmField val videoView = R.id.video_view
    @JvmField val closeWrapperView = R.id.close_wrapper_view
    @JvmField val closeView = R.id.close_view
    @JvmField val galleryViewPager = R.id.gallery_view_pager
    @JvmField val pageIndicator = R.id.page_indicator
    @JvmField val galleryImage = R.id.gallery_image
    @JvmField val actionToFullScreenGallery = R.id.action_to_full_screen_gallery
    @JvmField val fullScreenGalleryView = R.id.full_screen_gallery_view
    @JvmField val buttonsContainer = R.id.buttons_container
    @JvmField val closeButton = R.id.close_button
    @JvmField val productInfoTitle = R.id.title
}

/** Layouts of the product detail screens. */
object ProductDetailIds {
    @JvmField val productDetailHtmlContentScreen = R.layout.product_detail_html_content_screen
    @JvmField val productDetailHtmlContentView = R.layout.product_detail_html_content_view
    @JvmField val fragmentPdpVideo = R.layout.fragment_pdp_video
    @JvmField val viewPdpVideo = R.layout.view_pdp_video
    @JvmField val promotionView = R.layout.promotion_view
    @JvmField val promotionViewContent = R.layout.promotion_view_content
    @JvmField val promotionDivider = R.layout.promotion_divider
    @JvmField val galleryView = R.layout.gallery_view
    @JvmField val imageGalleryView = R.layout.image_gallery_view
    @JvmField val imageGalleryFullScreenView = R.layout.image_gallery_full_screen_view
    @JvmField val fullScreenGalleryFragment = R.layout.full_screen_gallery_fragment
    @JvmField val fullScreenGalleryView = R.layout.full_screen_gallery_view
    @JvmField val linkSectionView = R.layout.link_section_view
    @JvmField val linkSeparator = R.layout.link_separator
}

/** Transitions of the product detail screens. */
object ProductDetailTransitions {
    /** A gallery image moving into the full-screen gallery. */
    @JvmField val sharedImageTransition = R.transition.product_detail_transition
}

/** Screen names of the product detail screens. */
object StorefrontView {
    @JvmField val pdpVideo = R.string.pdp_video_screen
}

/** Data-binding variables of the product video view. */
object ProductDetailBr {
    @JvmField val viewModel = BR.viewModel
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
    @JvmField val fullScreenGallery = R.string.full_screen_gallery_screen
    /** Height over width of the product gallery. */
    @JvmField val galleryAspectRatio = R.string.gallery_aspect_ratio
}
