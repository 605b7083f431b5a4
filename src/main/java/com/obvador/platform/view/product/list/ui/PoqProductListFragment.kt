/*
 * Product list screen fragment that inflates its layout, installs the toolbar as the activity's
 * action bar titled from the navigation arguments, and hands those arguments to the embedded
 * ProductListView. Menu creation and item clicks go to MenuManager, and the notification handler
 * is registered with the fragment in onCreate, before any view exists.
 */
package com.obvador.platform.view.product.list.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import com.obvador.navigation.menu.MenuManager
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.BaseScreenFragment
import com.obvador.platform.core.ui.edgetoedge.EdgeToEdgeHelper
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.notifications.NotificationHandler
import com.obvador.platform.view.product.list.ProductListIds
import com.obvador.platform.view.product.list.ProductListStrings
import com.obvador.platform.view.product.list.ViewIds
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class PoqProductListFragment : BaseScreenFragment() {

    override val screenConfig: ScreenConfig = ScreenConfig.Default(ProductListStrings.productListScreenName)

    /**
     * Resolved lazily on first use with the host activity as a parameter, so it must not be
     * touched before the fragment is attached.
     */
    private val menuManager by inject<MenuManager> { parametersOf(requireActivity()) }

    private val args by navArgs<PoqProductListFragmentArgs>()

    private val notificationHandler by inject<NotificationHandler>()

    private fun setupToolbar(toolbar: androidx.appcompat.widget.Toolbar) {
        // The cast requires the host to be an AppCompatActivity.
        val activity = requireActivity() as androidx.appcompat.app.AppCompatActivity
        activity.setSupportActionBar(toolbar)
        EdgeToEdgeHelper.applyInsets(toolbar)
        ActivityHelper.setUpActionBar(activity)
        activity.supportActionBar?.let {
            it.title = args.productListArgs.screenTitle
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuManager.setUpMenu(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(ViewIds.fragmentProductList, container, false)
        // Without this call the fragment's onCreateOptionsMenu is not invoked, and MenuManager
        // never sees the menu.
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)

        // The layout must contain the toolbar, and a missing one throws here.
        val toolbar = view.findViewById<Toolbar>(ProductListIds.toolbar)!!
        setupToolbar(toolbar)

        val productListView = view.findViewById<ProductListView>(ProductListIds.productListView)
        // The list view is optional, and it is added as a lifecycle observer before setUp so that
        // it follows the fragment's lifecycle from the start.
        productListView?.let {
            lifecycle.addObserver(it)
            it.setUp(toolbar, args.productListArgs, notificationHandler)
        }

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The base class gets the first chance, and MenuManager only handles items that super did
        // not consume.
        return if (!super.onOptionsItemSelected(item)) {
            menuManager.onItemSelected(item)
        } else {
            true
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notificationHandler.register(this)
    }
}
