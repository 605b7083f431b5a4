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
    @JvmField val view_poq_product_card = R.layout.productCardViewLayout
    @JvmField val view_poq_product_card_horizontal = R.layout.productCardViewLayout_horizontal
}

/** Default styles of the shared UI components. */
object CoreStyles {
    @JvmField val ProductCardDefault = R.attr.CustomProductCardStyleStyle
}

/** Attributes of the shared UI components. */
object CoreStyleables {
    @JvmField val ProductCardShimmer = R.styleable.ProductCardShimmer
    @JvmField val ProductCardShimmer_type = R.styleable.ProductCardShimmer_type
    @JvmField val PoqProductCard = R.styleable.PoqProductCard
    @JvmField val PoqProductCard_layout = R.styleable.PoqProductCard_layout
    @JvmField val PoqProductCard_minImageHeight = R.styleable.PoqProductCard_minImageHeight
    @JvmField val PoqProductCard_Layout_layout_position = R.styleable.PoqProductCard_layout_position
}

/** Views of the shared UI components. */
object CoreIds {
    @JvmField val composeView = R.id.compose_view
    @JvmField val button = R.id.button
    @JvmField val recyclerView = R.id.recycler_view
    @JvmField val progressImageView = R.id.progress_image_view
    @JvmField val progressImageProgressView = R.id.progress_image_progress_view
    @JvmField val image_product_card = R.id.image_product_card
    @JvmField val image_product_card_container = R.id.image_product_card_container
    @JvmField val price_compose_view_product_card = R.id.price_compose_view_product_card
    @JvmField val image_compose_view_product_card = R.id.image_compose_view_product_card
    @JvmField val rating_compose_view_product_card = R.id.rating_compose_view_product_card
    @JvmField val stock_text_compose_view_product_card = R.id.stock_text_compose_view_product_card
    @JvmField val position_0_container = R.id.position_0_container
    @JvmField val position_1_container = R.id.position_1_container
    @JvmField val position_2_container = R.id.position_2_container
    @JvmField val title_text_compose_view_product_card = R.id.title_text_compose_view_product_card
    @JvmField val boxthis_price_product_card = R.id.boxthis_price_product_card
    @JvmField val position_5_container = R.id.position_5_container
    @JvmField val wishlist = R.id.wishlist
    @JvmField val limited_edition = R.id.limited_edition
}

/** Data-binding variables of the product card's layouts. */
object CoreBindings {
    @JvmField val viewModel = BR.viewModel
}

/** Data-binding variables of the shared UI components. */
object BindingIds {
    val buttonText = BR.buttonText
    val title = BR.title
}
