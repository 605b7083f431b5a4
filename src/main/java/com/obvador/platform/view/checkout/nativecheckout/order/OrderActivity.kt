package com.obvador.platform.view.checkout.nativecheckout.order

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.view.checkout.nativecheckout.LayoutIds
import com.obvador.platform.view.checkout.nativecheckout.NavigationIds
import org.koin.android.ext.android.inject

open class OrderActivity : BaseActivity() {
    /**
     * An empty companion still lets extension functions be declared on OrderActivity.Companion.
     */
    companion object

    /**
     * The instance of [OrderActivityViewModel]
     */
    private val viewModel: OrderActivityViewModel by inject()

    /**
     * The instance of the NavController (its getter named apart from [getNavController]'s)
     */
    @get:JvmName("orderNavController")
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(NavigationIds.orderNavHostFragment) as NavHostFragment).navController
    }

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
        ActivityHelper.attach(this)

        // Must come before initialize, because the lazy navController looks up the nav host
        // fragment this layout inflates, and the cast throws if it is absent.
        setContentView(LayoutIds.activityOrder)

        viewModel.initialize(navController, intent)
    }

    override fun onDestroy() {
        // Released before super.onDestroy, the reverse of onCreate's order.
        ActivityHelper.detach(this)
        super.onDestroy()
    }
}
