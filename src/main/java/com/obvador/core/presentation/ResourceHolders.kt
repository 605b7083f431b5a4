package com.obvador.core.presentation

import com.hottopic.android.R

/** Layouts of the shared UI components. */
object CoreLayouts {
    @JvmField val productCarousel = R.layout.product_carousel
    @JvmField val viewPageIndicator = R.layout.view_page_indicator
}

/** Views of the shared UI components. */
object CoreIds {
    @JvmField val composeView = R.id.compose_view
    @JvmField val button = R.id.button
    @JvmField val recyclerView = R.id.recycler_view
}

/** Data-binding variables of the shared UI components. */
object BindingIds {
    val buttonText = BR.buttonText
    val title = BR.title
}
