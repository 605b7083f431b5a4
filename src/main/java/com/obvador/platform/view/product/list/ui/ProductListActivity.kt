/*
 * Activity that hosts the product list navigation graph. createIntent puts the ProductListArgs
 * into the intent, and onCreate hands that intent together with the nav controller to the view
 * model to start navigation. The back action first moves up within the graph.
 */
package com.obvador.platform.view.product.list.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import com.obvador.platform.core.navigation.ProductListArgs
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.product.list.ProductListIds
import com.obvador.platform.view.product.list.ViewIds
import com.obvador.platform.view.product.list.viewmodel.ProductListViewModel
import org.koin.android.ext.android.inject

open class ProductListActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context, productListArgs: ProductListArgs) =
            Intent(context, ProductListActivity::class.java).apply {
                putExtra("productListArgs", productListArgs)
            }
    }

    /**
     * Lazy, because the nav host only exists after setContentView, and setUpNavigation is the
     * first call that needs it.
     */
    protected val navController by lazy { findNavController(ProductListIds.navHostFragment) }
    private val viewModel by inject<ProductListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with detach in onDestroy, which runs before super.
        ActivityHelper.attach(this)
        setContentView(ViewIds.activityProductList)
        viewModel.setUpNavigation(navController, intent)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }

    override fun handleBackPressed() {
        // Falls back to the base back handling only when the nav controller has no destination to
        // move up to.
        if (!navController.navigateUp()) {
            super.handleBackPressed()
        }
    }
}
