package com.obvador.platform.view.checkout.addresses.selection.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.checkout.addresses.R
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * A [Fragment] that allows the user to select an address to perform the purchase.
 */
internal open class AddressSelectionFragment : BaseFragment() {

    /**
     * @see BaseFragment.getViewModel
     */
    override val viewModel: AddressSelectionViewModel by inject {
        // The view model receives a provider that returns this fragment, not the fragment itself.
        parametersOf(ParameterProvider { this@AddressSelectionFragment })
    }

    /**
     * The toolbar title comes from the address selection title string.
     */
    override val screenConfig: ScreenConfig = ScreenConfig.Default(R.string.addressSelectionTitle)
}
