/*
 * Provides the barcode scanner screen as a BaseFragment. Koin injects its presenter with a
 * ParameterProvider around this fragment, and its screen config uses the scanner screen title
 * resource.
 */
package com.obvador.platform.view.barcodescanner.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.barcodescanner.BarcodeScannerIds
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * This is the main screen of the barcode scanner.
 */
open class BarcodeScannerFragment : BaseFragment() {

    /**
     * The parameter block runs only when the lazy presenter is first accessed, and it hands over a
     * provider lambda that returns this fragment.
     */
    override val viewModel: BarcodeScannerFragmentPresenter by inject {
        createParameters(this)
    }

    override val screenConfig: ScreenConfig = ScreenConfig.Default(
        titleRes = BarcodeScannerIds.barcodeScannerScreen
    )

    /**
     * To create parameter for presenter.
     */
    private fun createParameters(fragment: BarcodeScannerFragment): ParametersHolder {
        return parametersOf(
            ParameterProvider { fragment.asBaseFragment() }
        )
    }

    /**
     * To cast [BarcodeScannerFragment] to [BaseFragment]
     */
    private fun BarcodeScannerFragment.asBaseFragment(): BaseFragment {
        // Returns this same instance, so the provider's lambda is typed as BaseFragment.
        return this
    }
}
