/*
 * Screen fragment for the order confirmation step of native checkout, which fills in the base
 * fragment's view model and screen configuration with its own.
 */
package com.obvador.platform.view.checkout.nativecheckout.order.confirmation.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.checkout.nativecheckout.NativeCheckoutResources
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Koin resolves the view model lazily on first access and passes it a provider returning this
 * fragment; the default screen configuration uses the confirmation resource.
 */
open class OrderConfirmationFragment : BaseFragment() {
    /**
     * [OrderConfirmationViewModel] instance
     */
    override val viewModel: OrderConfirmationViewModel by inject { parametersOf(ParameterProvider { this }) }

    /**
     * The screen configuration
     */
    override val screenConfig: ScreenConfig = ScreenConfig.Default(NativeCheckoutResources.orderConfirmation)


}
