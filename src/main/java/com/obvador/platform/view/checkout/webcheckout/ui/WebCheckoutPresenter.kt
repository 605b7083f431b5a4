/*
 * Builds the web checkout graph in code rather than from XML. It holds a single fragment
 * destination whose route is also the start, so the screen shows only that fragment. The intent's
 * extras become that start destination's arguments.
 */
package com.obvador.platform.view.checkout.webcheckout.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.get
import kotlin.reflect.KClass

/** Sets the web checkout screen's graph: the [fragment] of the checkout, given the screen's extras. */
open class WebCheckoutPresenter(private val fragment: KClass<out Fragment>) {
    open fun setup(navController: NavController, intent: Intent) {
        navController.setGraph(navController.createGraph(startDestination = ROUTE) {
            // Uses the controller's own fragment navigator, so the destination is the fragment
            // class given to the constructor.
            destination(FragmentNavigatorDestinationBuilder(provider[FragmentNavigator::class], ROUTE, fragment))
        }, intent.extras)
    }

    companion object {
        private const val ROUTE = "webCheckout"
    }
}
