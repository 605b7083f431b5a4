package com.obvador.core.presentation

import com.hottopic.android.R

/** Layouts of the shared UI components. */
object CoreLayouts {
    val productCarousel = R.layout.product_carousel
}

/** Views of the shared UI components. */
object CoreIds {
    val button = R.id.button
    val recyclerView = R.id.recycler_view
}

/** Data-binding variables of the shared UI components. */
object BindingIds {
    val buttonText = BR.buttonText
    val title = BR.title
}
