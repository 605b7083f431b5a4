package com.obvador.platform.view.account.loyalty.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.account.loyalty.LoyaltyScreenIds
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Fragment that manages the logic of showing the user its club card.
 *
 */
internal open class LoyaltyClubCardFragment : BaseFragment() {
    /**
     * Typed as ScreenState rather than a dedicated view model. It is resolved lazily on first
     * access, and provideViewModel returns this same instance.
     */
    override val viewModel: ScreenState by inject {
        // Passing itself as a parameter provider
        parametersOf(ParameterProvider { this })
    }

    /**
     * The screen id ties this fragment to the club card screen configuration.
     */
    override val screenConfig: ScreenConfig = ScreenConfig.Default(
        titleRes = LoyaltyScreenIds.CLUB_CARD
    )


}
