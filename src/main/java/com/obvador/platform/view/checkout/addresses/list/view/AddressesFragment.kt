/*
 * Address list screen fragment whose AddressListViewModel is fetched from Koin on first access,
 * with a ParameterProvider for this fragment, and whose title is the addresses string.
 */
package com.obvador.platform.view.checkout.addresses.list.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.checkout.addresses.AddressesStringIds
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

internal open class AddressesFragment : BaseFragment() {

    override val viewModel: AddressListViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AddressListViewModel>(parameters = ::createKoinParameters)
    }

    // The screen UI related model
    override val screenConfig: ScreenConfig = ScreenConfig.Default(
        titleRes = AddressesStringIds.addressesTitle
    )

    /**
     * The only parameter is a lambda that returns this fragment whenever called.
     */
    private fun createKoinParameters() = parametersOf(ParameterProvider { this@AddressesFragment })
}
