package com.obvador.platform.view.account.loyalty.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.account.loyalty.LoyaltyScreenIds
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Fragment that manages the logic of showing the user's available rewards.
 *
 */
internal open class LoyaltyRewardsFragment : BaseFragment() {

    /**
     * Resolved lazily, so the view model is created on first access rather than when the fragment
     * is constructed.
     */
    override val viewModel: LoyaltyRewardsViewModel by inject {
        // Passing itself as a parameter provider
        parametersOf(ParameterProvider { this })
    }
    /**
     * The screen id ties this fragment to the rewards screen configuration.
     */
    override val screenConfig: ScreenConfig = ScreenConfig.Default(
        titleRes = LoyaltyScreenIds.REWARDS
    )


}
