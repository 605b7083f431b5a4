package com.obvador.platform.view.checkout.nativecheckout.checkout.view

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.obvador.platform.core.extramodules.paymentprovider.PaymentProvider
import com.obvador.platform.view.checkout.nativecheckout.R

/** The screen that hosts the checkout steps and the payment provider they pay through. */
interface PaymentProviderHost {
    val paymentProviderSdk: PaymentProvider
}

/** Moves between the checkout steps inside the checkout screen's navigation host. */
open class CheckoutHostNavigator {

    open fun openContactInformation(fragment: Fragment) =
        NavHostFragment.findNavController(fragment).navigate(R.id.contact_information_fragment)

    open fun openOrderSummary(fragment: Fragment) =
        NavHostFragment.findNavController(fragment).navigate(R.id.order_summary_fragment)

    /** Back to the step before. */
    open fun back(fragment: Fragment) {
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
