package com.obvador.platform.view.checkout.nativecheckout.order

import android.content.Intent
import androidx.navigation.NavController
import com.hottopic.android.R

/**
 * Starts the order screen's graph with the intent's extras as arguments: a placed order's number
 * ("orderNumber") opens its confirmation, an order ("order") its details, none the order history.
 */
open class OrderActivityViewModel {

    open fun initialize(navController: NavController, intent: Intent) {
        val graph = navController.navInflater.inflate(R.xml.order_nav_graph)
        when {
            intent.hasExtra(ORDER_NUMBER) -> graph.setStartDestination(R.id.order_confirmation_destination)
            intent.hasExtra(ORDER) -> graph.setStartDestination(R.id.order_details_destination)
        }
        navController.setGraph(graph, intent.extras)
    }

    companion object {
        const val ORDER_NUMBER = "orderNumber"
        const val ORDER = "order"
    }
}
