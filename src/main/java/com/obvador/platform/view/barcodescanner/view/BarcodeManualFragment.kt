/*
 * Provides the manual barcode entry screen as a BaseFragment. Its presenter is injected by Koin
 * with a ParameterProvider that wraps this fragment, and its screen config takes the manual screen
 * title resource.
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
 * This is the main screen of manual entry barcode.
 */
open class BarcodeManualFragment : BaseFragment() {

    /**
     * The parameters are built only when the lazy presenter is first resolved, and they wrap a
     * lambda that yields this fragment.
     */
    override val viewModel: BarcodeManualFragmentPresenter by inject {
        createParameters(this)
    }

    override val screenConfig: ScreenConfig = ScreenConfig.Default(
        titleRes = BarcodeScannerIds.barcodeManualScreen
    )

    /**
     * To create parameter for presenter.
     */
    private fun createParameters(fragment: BarcodeManualFragment): ParametersHolder {
        return parametersOf(
            ParameterProvider { fragment.asBaseFragment() }
        )
    }

    /**
     * To cast [BarcodeManualFragment] to [BaseFragment]
     */
    private fun BarcodeManualFragment.asBaseFragment(): BaseFragment {
        // Returns the same instance and only widens the static type the provider's lambda sees.
        return this
    }
}
