/*
 * Builds the confirmation view for the order screen's fragment. It takes the fragment from the
 * provider and inflates the confirmation layout without attaching it. The confirmation view then
 * follows the fragment's view lifecycle rather than the fragment's own, and receives the order
 * number from the fragment's arguments.
 */
package com.obvador.platform.view.checkout.nativecheckout.order.confirmation.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvador.platform.core.ui.FragmentViewFactory
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.view.checkout.nativecheckout.LayoutIds
import com.obvador.platform.view.checkout.nativecheckout.NavigationIds
import com.obvador.platform.view.checkout.nativecheckout.confirmation.ui.OrderConfirmationView
import com.obvador.platform.view.checkout.nativecheckout.order.OrderActivityViewModel

/** The confirmation of a placed order (its "orderNumber" argument) in the order screen, drawn by the checkout's confirmation view. */
open class OrderConfirmationViewModel(private val provider: ParameterProvider) : FragmentViewFactory {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val fragment = provider.get()
        val view = inflater.inflate(LayoutIds.fragmentOrderConfirmation, container, false)
        // If the layout has no view with this id, nothing is set up and the bare layout is still
        // returned. A missing "orderNumber" argument reaches setUp as an empty string, but a
        // fragment with no arguments at all makes requireArguments throw.
        view.findViewById<OrderConfirmationView>(NavigationIds.orderConfirmationView)?.also {
            fragment.viewLifecycleOwner.lifecycle.addObserver(it)
            it.setUp(fragment.requireArguments().getString(OrderActivityViewModel.ORDER_NUMBER).orEmpty())
        }
        return view
    }
}
