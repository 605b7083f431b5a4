package com.obvador.platform.view.checkout.nativecheckout.order.history.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.applyRootConfiguration
import com.obvador.platform.core.ui.releaseRootConfiguration
import com.obvador.platform.view.checkout.nativecheckout.LayoutIds
import com.obvador.platform.view.checkout.nativecheckout.NavigationIds
import org.koin.android.ext.android.inject

open class OrderHistoryActivity : BaseActivity() {
    companion object {
        /**
         * Create an Intent for [OrderHistoryActivity] with the given order number as extra
         *
         * @param context the current context
         * @param orderNumber the order number this activity will have as extra
         * @return an [Intent] instance
         */
        fun createIntent(context: Context, orderNumber: String): Intent = Intent(context, OrderHistoryActivity::class.java).apply {
            // The key "orderNumber" must match the one read from the intent passed to
            // viewModel.initialize.
            putExtra("orderNumber", orderNumber)
        }

        /**
         * Create an Intent for [OrderHistoryActivity] without an order number
         *
         * @param context the current context
         * @return an [Intent] instance
         */
        fun createDefaultIntent(context: Context): Intent = Intent(context, OrderHistoryActivity::class.java)
    }

    /**
     * The instance of [OrderHistoryActivityViewModel]
     */
    private val viewModel: OrderHistoryActivityViewModel by inject()

    /**
     * The instance of the NavController
     */
    private val navController by lazy { findNavController(NavigationIds.orderHistoryNavHostFragment) }

    // Navigates up in the back stack first; falls back to the default handling when nothing is left
    override fun handleBackPressed() {
        if (navController.navigateUp().not()) {
            super.handleBackPressed()
        }
    }

    /**
     * @return [NavController] instance
     */
    protected fun getNavController(): NavController = navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyRootConfiguration()

        // Must come before initialize, because findNavController resolves lazily from this layout
        // and throws IllegalStateException if no NavController is found on the view with that id.
        setContentView(LayoutIds.activityOrderHistory)

        viewModel.initialize(navController, intent)
    }

    override fun onDestroy() {
        // Released before super.onDestroy, the reverse of onCreate's order.
        releaseRootConfiguration()
        super.onDestroy()
    }
}
