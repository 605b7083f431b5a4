/*
 * The entry screen of native checkout. It lazily injects its presenter, passing a provider that
 * returns this fragment, and hands that presenter to BaseFragment as its viewModel along with a
 * title-only screen configuration.
 */
package com.obvador.platform.view.checkout.nativecheckout.checkout.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.checkout.nativecheckout.R
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class NativeCheckoutFragment : BaseFragment() {

    /**
     * A ParameterProvider lambda is passed instead of the fragment itself, so the presenter
     * obtains the fragment when it calls the provider.
     */
    private val presenterLazy =
        inject<NativeCheckoutPresenter>(parameters = {
            parametersOf(ParameterProvider { this@NativeCheckoutFragment })
        })

    override val viewModel: NativeCheckoutPresenter
        get() = this@NativeCheckoutFragment.presenterLazy.value

    override val screenConfig: ScreenConfig = ScreenConfig.Default(R.string.native_checkout_title)
}
