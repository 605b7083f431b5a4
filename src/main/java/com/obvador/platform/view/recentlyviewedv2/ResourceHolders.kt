/*
 * Resource ids used by the recently viewed screens, grouped by kind: views, layouts with the
 * navigation graph, the data-binding variable and strings. The code of those screens can name
 * these objects instead of R and BR directly. The values are plain vals, not const or @JvmField,
 * so Java callers reach them through getters on each object's INSTANCE.
 */
package com.obvador.platform.view.recentlyviewedv2

import com.hottopic.android.R

/** Views of the recently viewed components. */
object RecentlyViewedIds {
    val carousel = R.id.recently_viewed_product_carousel_recycler_view
    val toolbar = R.id.toolbar
    val nav_host = R.id.nav_host_fragment
    val detailView = R.id.recently_viewed_detail_view
    val emptyScreen = R.id.empty_screen
    val errorScreen = R.id.error_screen
    val productsRecyclerView = R.id.products_recycler_view
    val cardImage = R.id.product_card_image
    val cardName = R.id.product_card_name
    val cardPrice = R.id.product_card_price
}

/** Layouts of the recently viewed components. */
object RecentlyViewedLayouts {
    val view = R.layout.hot_topic_recently_viewed
    val activity_recently_viewed = R.layout.activity_recently_viewed
    val detailFragment = R.layout.fragment_recently_viewed
    val detailView = R.layout.recently_viewed_detail_view
    val shimmer_recently_viewed = R.layout.shimmer_recently_viewed
    val item = R.layout.item_recently_viewed_detail
    /**
     * A navigation resource, kept with the layouts.
     */
    val navGraph = R.navigation.recently_viewed_nav_graph
}

/** Data-binding variables of the recently viewed components. */
object RecentlyViewedBindingConfig {
    /**
     * Taken from the core presentation module's BR, not the app's own.
     */
    val viewModel = com.obvador.core.presentation.BR.viewModel
}

/** Texts of the recently viewed components. */
object RecentlyViewedStrings {
    /**
     * The label of the link that opens the full list.
     */
    val viewAll = R.string.recently_viewed_view_all
    val detailTitle = R.string.recently_viewed_title
}
