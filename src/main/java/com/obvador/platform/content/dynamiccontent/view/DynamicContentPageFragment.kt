/*
 * A fragment that shows a dynamic content page under a fixed default title string, with its view
 * model resolved from Koin using parameters built from the fragment itself.
 */
package com.obvador.platform.content.dynamiccontent.view

import com.obvador.platform.content.dynamiccontent.R
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class DynamicContentPageFragment : BaseFragment() {

    override val screenConfig: ScreenConfig = ScreenConfig.Default(R.string.dynamic_content_page_title)

    /**
     * The by inject delegate is lazy, so the view model and these parameters are only created on
     * first access to this property.
     */
    override val viewModel: DynamicContentFragmentViewModel by inject { createKoinParameters() }

    // The view model reaches this fragment through the provider passed as a Koin parameter
    private fun createKoinParameters() = parametersOf(ParameterProvider { this })
}
