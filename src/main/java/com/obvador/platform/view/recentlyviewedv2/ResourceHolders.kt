package com.obvador.platform.view.recentlyviewedv2

import com.hottopic.android.R

/** Views of the recently viewed components. */
object RecentlyViewedIds {
    val carousel = R.id.recently_viewed_product_carousel_recycler_view
}

/** Layouts of the recently viewed components. */
object RecentlyViewedLayouts {
    val binding = R.layout.hot_topic_recently_viewed
}

/** Data-binding variables of the recently viewed components. */
object RecentlyViewedBindingConfig {
    val viewModel = com.obvador.core.presentation.BR.viewModel
}

/** Texts of the recently viewed components. */
object RecentlyViewedStrings {
    val viewAll = R.string.recently_viewed_view_all
}
