/*
 * Declares the order summary checkout step as a fragment whose view model is injected lazily by
 * Koin and whose screen configuration takes its title from NativeCheckoutResources.
 */
package com.obvador.platform.view.checkout.nativecheckout.ordersummary.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.checkout.nativecheckout.NativeCheckoutResources
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Order summary step of the checkout flow.
 */
open class OrderSummaryFragment : BaseFragment() {

    override val viewModel: OrderSummaryViewModel by inject {
        // The provider lambda returns this fragment, so the view model gets the fragment itself as
        // its injection parameter.
        parametersOf(ParameterProvider { this })
    }

    override val screenConfig: ScreenConfig = ScreenConfig.Default(
        titleRes = NativeCheckoutResources.ORDER_SUMMARY_TITLE
    )
}
