/*
 * Login screen fragment whose view model is injected with a ParameterProvider that yields the
 * fragment itself, and whose screen config sets the login title resource.
 */
package com.obvador.platform.view.account.login.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.account.login.LoginScreenModels
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class LoginFragment : BaseFragment() {

    override val viewModel: LoginFragmentViewModel by inject {
        parametersOf(ParameterProvider { this })
    }

    override val screenConfig: ScreenConfig =
        ScreenConfig.Default(titleRes = LoginScreenModels.LOGIN)
}
