/*
 * Search screen fragment whose view model comes from Koin with a ParameterProvider that returns
 * this fragment, and whose title comes from the search string resources.
 */
package com.obvador.platform.view.catalogue.search.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.catalogue.search.SearchStringIds
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

internal open class SearchFragment : BaseFragment() {

    override val viewModel: SearchFragmentViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SearchFragmentViewModel>(parameters = ::createKoinParameters)
    }

    // The screen UI related model
    override val screenConfig: ScreenConfig = ScreenConfig.Default(
        titleRes = SearchStringIds.searchTitle
    )

    /**
     * The view model gets a lambda that returns this fragment when called, not the fragment
     * itself.
     */
    private fun createKoinParameters() = parametersOf(ParameterProvider { this@SearchFragment })
}
