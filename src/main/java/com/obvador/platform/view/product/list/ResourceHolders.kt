package com.obvador.platform.view.product.list

/** Ids of the product list screens. */
object ProductListIds {
    @JvmField val navHostFragment = R.id.nav_host_fragment
    @JvmField val toolbar = R.id.toolbar
    @JvmField val productListView = R.id.product_list_view
}

/** Layouts of the product list screens. */
object ViewIds {
    @JvmField val activityProductList = R.layout.activity_product_list
    @JvmField val fragmentProductList = R.layout.fragment_product_list
}

/** Strings of the product list screens. */
object ProductListStrings {
    @JvmField val productListScreenName = R.string.product_list_screen_name
}
