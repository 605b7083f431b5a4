package com.obvador.platform.view.checkout.cart.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.obvador.cart.R
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel
import org.koin.android.ext.android.inject

/**
 * A [BaseActivity] to show the application cart.
 */
internal open class CartActivity : BaseActivity() {

    /***
     * getter to obtain the NavController
     */
    protected val navController: NavController by lazy {
        // Lazy, so the lookup waits until first use; it must come after setContentView, or the
        // navigationHost view will not exist yet.
        Navigation.findNavController(this, R.id.navigationHost)
    }

    private val cartViewModel: CartViewModel by inject()

    companion object {

        /**
         * Creates and returns an [Intent] for the [CartActivity].
         *
         * @param context a [Context] to create the `Intent`.
         *
         * @returns the created [Intent].
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CartActivity::class.java)
        }
    }

    /***
     *  method to handle back press in the component
     */
    override fun handleBackPressed() {
        // navigateUp returns false at the start destination; only then does the default back
        // handling run.
        if (!navController.navigateUp()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the two calls always pair up.
        ActivityHelper.attach(this)
        setContentView(R.layout.activity_cart)
        // Must follow setContentView because it reads navController.
        cartViewModel.setupNavigation(navController, intent)
    }

    override fun onDestroy() {
        ActivityHelper.detach(this)
        super.onDestroy()
    }
}
