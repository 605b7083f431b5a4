/*
 * Login gate screen built on the main fragment base. Its view model is injected with a provider
 * returning this fragment, and its screen model carries the login gate title resource.
 */
package com.obvador.platform.view.account.login.view

import com.obvador.app.platform.presentation.main.view.BaseMainFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.account.login.LoginScreenModels
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class LoginGateFragment : BaseMainFragment() {

    override val viewModel: LoginGateFragmentViewModel by inject {
        parametersOf(ParameterProvider { this })
    }

    override val mainScreenModel: ScreenConfig =
        ScreenConfig.Default(titleRes = LoginScreenModels.LOGIN_GATE)

    /**
     * Overriding with an empty body makes the base class's ready callback a no-op on this screen.
     */
    override fun onLoginGateReady() {
        // Intentionally left empty
    }
}
