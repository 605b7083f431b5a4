package com.obvador.platform.view.product.detail.ui

import android.content.Intent
import androidx.navigation.NavController
import com.obvador.platform.core.navigation.ProductDetailArgs
import com.obvador.platform.view.product.detail.R

/** Starts the product detail graph with the product that the launching intent names. */
open class ProductDetailPresenter {

    open fun start(navController: NavController, intent: Intent, productDetailArgs: ProductDetailArgs) {
        navController.setGraph(R.navigation.product_detail_nav_graph, ProductDetailFragmentArgs(productDetailArgs).toBundle())
    }
}
