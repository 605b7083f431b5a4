/*
 * Hosts the order confirmation screen. onCreateView inflates the fragment layout and finds the
 * embedded OrderConfirmationView. It registers that view as an observer of the fragment's
 * lifecycle and passes it the order number from the navigation arguments. It then enables the
 * options menu and sets the action bar title.
 */
package com.obvador.platform.view.checkout.nativecheckout.confirmation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import com.obvador.platform.core.ui.ActivityHelper
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.checkout.nativecheckout.LayoutIds
import com.obvador.platform.view.checkout.nativecheckout.NavigationIds
import com.obvador.platform.view.checkout.nativecheckout.NativeCheckoutResources

/**
 * Fragment hosting the order confirmation view.
 */
open class PoqOrderConfirmationFragment : OrderConfirmationFragment() {

    /**
     * Read from the fragment's argument bundle when accessed, so the order number must be present
     * by the time onCreateView runs.
     */
    private val args: PoqOrderConfirmationFragmentArgs by navArgs()

    override val screenConfig: ScreenConfig = ScreenConfig.Default(
        NativeCheckoutResources.orderConfirmationScreenName,
    )

    private fun setupToolbar() {
        setHasOptionsMenu(true)

        // The cast throws if the host activity is not an AppCompatActivity.
        val activity = requireActivity() as AppCompatActivity
        ActivityHelper.setUpActionBar(activity)

        // With no support action bar, the title is simply not set.
        val supportActionBar = activity.supportActionBar ?: return
        supportActionBar.title = (activity.getString(NativeCheckoutResources.orderConfirmationTitle))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The superclass result is discarded; the view returned is the one inflated below.
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(LayoutIds.fragmentOrderConfirmation, container, false)

        // The safe call skips setup when the layout lacks the view, and the view then never
        // receives an order number.
        view.findViewById<OrderConfirmationView>(NavigationIds.orderConfirmationView)?.also {
            lifecycle.addObserver(it)
            it.setUp(args.orderNumber)
        }

        setupToolbar()

        return view
    }
}
