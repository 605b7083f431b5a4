package com.obvador.platform.view.product.list

/** Ids of the product list screens. */
object ProductListIds {
    @JvmField val navHostFragment = R.id.nav_host_fragment
}

/** Layouts of the product list screens. */
object ViewIds {
    @JvmField val activityProductList = R.layout.activity_product_list
}
