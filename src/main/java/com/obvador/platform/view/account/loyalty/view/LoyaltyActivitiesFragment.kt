/*
 * Fragment for the loyalty activities screen, pairing an injected view model with a default screen
 * configuration.
 */
package com.obvador.platform.view.account.loyalty.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.account.loyalty.LoyaltyScreenIds
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * [LoyaltyActivitiesViewModel]'s related fragment.
 *
 */
internal open class LoyaltyActivitiesFragment : BaseFragment() {

    /**
     * Koin resolves this lazily on first access and passes a provider whose lambda returns this
     * fragment.
     */
    override val viewModel: LoyaltyActivitiesViewModel by inject {
        // Passing itself as a parameter provider
        parametersOf(ParameterProvider { this })
    }
    /**
     * Screen title comes from LoyaltyScreenIds.ACTIVITIES.
     */
    override val screenConfig: ScreenConfig = ScreenConfig.Default(
        titleRes = LoyaltyScreenIds.ACTIVITIES
    )


}
