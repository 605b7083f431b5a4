/*
 * Screen fragment showing order details, which fills in the base fragment's view model and screen
 * configuration with its own.
 */
package com.obvador.platform.view.checkout.nativecheckout.order.details.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.checkout.nativecheckout.NativeCheckoutResources
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * The view model is injected lazily by Koin on first access and receives a parameter provider that
 * returns this fragment; the screen configuration is built at construction.
 */
open class OrderDetailsFragment : BaseFragment() {
    /**
     * [OrderDetailsViewModel] instance
     */
    override val viewModel: OrderDetailsViewModel by inject { parametersOf(ParameterProvider { this }) }

    /**
     * The screen configuration
     */
    override val screenConfig: ScreenConfig = ScreenConfig.Default(NativeCheckoutResources.orderDetails)


}
