/*
 * Gathers the generated resource ids of the product list and filters screens into @JvmField
 * constants, so both Java and Kotlin read them as plain static fields.
 */
package com.obvador.platform.view.product.list

/** Ids of the product list screens. */
object ProductListIds {
    @JvmField val navHostFragment = R.id.nav_host_fragment
    @JvmField val toolbar = R.id.toolbar
    @JvmField val productListView = R.id.product_list_view
    /**
     * The back-stack entry that BaseFiltersView.resetFilters looks up with this id holds the
     * FiltersViewModel that the filters screens share.
     */
    @JvmField val filtersNavGraph = R.id.filters_nav_graph
    @JvmField val filterDestination = R.id.filters_fragment
    @JvmField val filtersList = R.id.filters_list
    @JvmField val filtersContainer = R.id.filters_container
    @JvmField val recentlyViewedView = R.id.recently_viewed_view
    @JvmField val multiColumnShimmer = R.id.multi_column_shimmer
    @JvmField val singleColumnShimmer = R.id.single_column_shimmer
    @JvmField val composeView = R.id.compose_view
}

/** Layouts of the product cards' add-to-bag views. */
object ProductListLayouts {
    @JvmField val addToCartRequestDetailsButtonView = R.layout.add_to_cart_request_details_button_view
}

/** Layouts of the product list screens. */
object ViewIds {
    @JvmField val activityProductList = R.layout.activity_product_list
    @JvmField val fragmentProductList = R.layout.fragment_product_list
    @JvmField val fragmentFilters = R.layout.fragment_filters
    @JvmField val filtersView = R.layout.filters_view
    @JvmField val viewNoSearchResult = R.layout.view_no_search_result
    @JvmField val viewShimmerProductList = R.layout.view_shimmer_product_list
    @JvmField val fragmentFiltersMultiSelectionDetail = R.layout.fragment_filters_multi_selection_detail
    @JvmField val viewFiltersMultiSelectionDetail = R.layout.view_filters_multi_selection_detail
}

/** Strings of the product list screens. */
object ProductListStrings {
    @JvmField val productListScreenName = R.string.product_list_screen_name
    @JvmField val filtersAppliedAnnouncement = R.string.filters_applied_announcement
}

/** Ids of the filters screens. */
object Ids {
    /**
     * These share short names with ProductListIds (toolbar, filtersList); filtersList is the same
     * R.id.filters_list in both.
     */
    @JvmField val filtersView = R.id.filters_view
    @JvmField val resetFilters = R.id.reset_filters
    @JvmField val toolbar = R.id.filters_toolbar
    @JvmField val title = R.id.filters_title
    @JvmField val filtersMultiSelectionDetailView = R.id.filters_multi_selection_detail_view
    @JvmField val filtersList = R.id.filters_list
    @JvmField val insetsContainer = R.id.filters_detail_container
}

/** Strings of the filters screens. */
object Strings {
    @JvmField val filtersScreen = R.string.filters_title
    @JvmField val filtersMultiSelectionDetailScreen = R.string.filters_multi_selection_detail_title
}

/** Art of the filters screens. */
object Drawables {
    @JvmField val resetFiltersIcon = R.drawable.ic_reset_filters
}

/** Colours of the filters screens. */
object Colors {
    @JvmField val resetFiltersDisabled = R.color.reset_filters_disabled
}

/** Data-binding variables of the product list's layouts. */
object ProductListBindings {
    /**
     * This is BR.viewModel, 22, the variable that layouts bind their view model to.
     */
    @JvmField val viewModel = BR.viewModel
}
