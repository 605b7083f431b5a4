/*
 * Screen fragment for the contact-information step of native checkout, which fills in the base
 * fragment's view model and screen configuration with its own.
 */
package com.obvador.platform.view.checkout.nativecheckout.contact.view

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
open class ContactInformationFragment : BaseFragment() {
    /**
     * [ContactInformationViewModel] instance
     */
    override val viewModel: ContactInformationViewModel by inject { parametersOf(ParameterProvider { this }) }

    /**
     * The screen configuration
     */
    override val screenConfig: ScreenConfig = ScreenConfig.Default(NativeCheckoutResources.contactInformation)


}
