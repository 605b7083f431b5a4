/*
 * Screen fragment for saving an address, whose SaveAddressViewModel is fetched from Koin on first
 * access, with a ParameterProvider for this fragment, and whose title is the save-address string.
 */
package com.obvador.platform.view.checkout.addresses.save.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.checkout.addresses.AddressesStringIds
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

internal open class SaveAddressFragment : BaseFragment() {

    override val viewModel: SaveAddressViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SaveAddressViewModel>(parameters = ::createKoinParameters)
    }

    // The screen UI related model
    override val screenConfig: ScreenConfig = ScreenConfig.Default(
        titleRes = AddressesStringIds.saveAddressTitle
    )

    /**
     * The only parameter is a lambda that returns this fragment whenever called.
     */
    private fun createKoinParameters() = parametersOf(ParameterProvider { this@SaveAddressFragment })
}
