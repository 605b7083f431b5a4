/*
 * Progressive categories screen. Its presenter comes from Koin with a provider lambda that returns
 * this fragment. Its title is a fixed string resource. A refresh request is passed straight to the
 * presenter.
 */
package com.obvador.platform.view.catalogue.categoriesv2.progressive.view

import com.obvador.app.platform.presentation.main.view.BaseMainFragment
import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.catalogue.categoriesv2.R
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

open class ProgressiveCategoriesFragment : BaseMainFragment() {

    override val viewModel: ProgressiveCategoriesPresenter by inject {
        parametersOf(ParameterProvider { this })
    }
    override val screenConfig: ScreenConfig = ScreenConfig.Default(titleRes = R.string.progressive_categories_title)


    override fun refresh() {
        viewModel.refresh()
    }
}
