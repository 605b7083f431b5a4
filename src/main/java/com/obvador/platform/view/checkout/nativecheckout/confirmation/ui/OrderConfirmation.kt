package com.obvador.platform.view.checkout.nativecheckout.confirmation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.navigation.NavArgs
import androidx.navigation.NavController
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.checkout.nativecheckout.R
import org.koin.core.component.KoinComponent

/** The confirmation intent of a placed order. */
fun orderConfirmationIntent(context: Context, orderNumber: String): Intent =
    Intent(context, OrderConfirmationActivity::class.java).putExtra(ORDER_NUMBER, orderNumber)

private const val ORDER_NUMBER = "orderNumber"

/** Starts the confirmation's graph with the screen's extras (the order number) as its arguments. */
open class OrderConfirmationPresenter {
    open fun setUpNavigation(navController: NavController, intent: Intent) {
        navController.setGraph(R.xml.order_confirmation_nav_graph, intent.extras)
    }
}

/** The arguments of the confirmation screen: the number of the placed order. */
data class PoqOrderConfirmationFragmentArgs(val orderNumber: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PoqOrderConfirmationFragmentArgs =
            PoqOrderConfirmationFragmentArgs(requireNotNull(bundle.getString(ORDER_NUMBER)) { "No order number" })
    }
}

/** A fragment that confirms a placed order; it names its screen by [screenConfig]. */
abstract class OrderConfirmationFragment : Fragment() {
    abstract val screenConfig: ScreenConfig
}

/** The view that shows a placed order's confirmation, following its screen's lifecycle. */
abstract class OrderConfirmationView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), KoinComponent, DefaultLifecycleObserver {

    /** Shows the confirmation of the order [orderNumber]. */
    abstract fun setUp(orderNumber: String)
}
