package com.obvador.platform.view.content.usergeneratedcontent.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.content.usergeneratedcontent.UserGeneratedContentScreens
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Implementation of a fragment controller to open the report user generated content screen.
 */
@Suppress("unused")
open class ReportUserGeneratedContentFragment : BaseFragment() {

    override val screenConfig: ScreenConfig =
        ScreenConfig.Default(UserGeneratedContentScreens.REPORT_USER_GENERATED_CONTENT_SCREEN)

    /**
     * Injected lazily on first use; the ParameterProvider hands this fragment to the view model.
     */
    override val viewModel: ReportUserGeneratedContentViewModel by inject {
        parametersOf(ParameterProvider { this })
    }

    /**
     * Opens the report screen with a [ReportUserGeneratedContentRequest].
     *
     * @param id - the identifier of the user generated content to report.
     */
    fun openReport(id: String) {
        // The request wraps the id and supplies the screen that is opened to report it.
        openScreen(ReportUserGeneratedContentRequest(id).reportUserGeneratedContentReport)
    }
}
