package com.obvador.platform.view.content.usergeneratedcontent.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.content.usergeneratedcontent.UserGeneratedContentScreens
import com.obvador.platform.view.content.usergeneratedcontent.model.UserGeneratedContentDetailsArgs
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Implementation of a fragment controller to open user generated content details.
 */
@Suppress("unused")
open class UserGeneratedContentDetailsFragment : BaseFragment() {

    override val screenConfig: ScreenConfig =
        ScreenConfig.Default(UserGeneratedContentScreens.USER_GENERATED_CONTENT_DETAILS_SCREEN)

    /**
     * Injected lazily on first use; the ParameterProvider lets the view model reach this fragment.
     */
    override val viewModel: UserGeneratedContentDetailsViewModel by inject {
        parametersOf(ParameterProvider { this })
    }

    /**
     * Opens a details screen with a [UserGeneratedContentDetailsAction].
     *
     * @param args - the arguments to open the details screen.
     */
    fun openDetails(args: UserGeneratedContentDetailsArgs) {
        // The whole args object goes into the action, including the optional product id, tag and
        // album filters, and customData.
        openScreen(UserGeneratedContentDetailsAction(args).userGeneratedContentDetails)
    }
}
