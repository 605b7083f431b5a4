package com.obvador.core.presentation

import com.hottopic.android.R

/** Layouts of the shared UI components. */
object CoreLayouts {
    @JvmField val productCarousel = R.layout.product_carousel
    @JvmField val viewPageIndicator = R.layout.view_page_indicator
    @JvmField val progressImageLayout = R.layout.progress_image_layout
    @JvmField val productCarouselShimmer = R.layout.product_carousel_shimmer
    @JvmField val shimmer_poq_product_card_style_0 = R.layout.shimmer_poq_product_card_style_0
    @JvmField val shimmer_poq_product_card_style_1 = R.layout.shimmer_poq_product_card_style_1
    @JvmField val shimmer_poq_product_card_style_2 = R.layout.shimmer_poq_product_card_style_2
}

/** Attributes of the shared UI components. */
object CoreStyleables {
    @JvmField val ProductCardShimmer = R.styleable.ProductCardShimmer
    @JvmField val ProductCardShimmer_type = R.styleable.ProductCardShimmer_type
}

/** Views of the shared UI components. */
object CoreIds {
    @JvmField val composeView = R.id.compose_view
    @JvmField val button = R.id.button
    @JvmField val recyclerView = R.id.recycler_view
    @JvmField val progressImageView = R.id.progress_image_view
    @JvmField val progressImageProgressView = R.id.progress_image_progress_view
}

/** Data-binding variables of the shared UI components. */
object BindingIds {
    val buttonText = BR.buttonText
    val title = BR.title
}

/** The brand shown above product names, when the build turns it on. */
object BrandPermissions {
    @JvmField val showBrand = R.bool.show_brand
}

/** The background of image placeholders. */
object PlaceholderResources {
    @JvmField val placeholderBackground = R.drawable.placeholder_background
}

/** The colours the pull-to-refresh spinner cycles through. */
object SwipeColorResources {
    @JvmField val swipeRefreshPrimary = R.color.swipe_refresh_primary
    @JvmField val swipeRefreshSecondary = R.color.swipe_refresh_secondary
    @JvmField val swipeRefreshTertiary = R.color.swipe_refresh_tertiary
    @JvmField val swipeRefreshQuaternary = R.color.swipe_refresh_quaternary
}
