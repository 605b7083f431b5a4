/*
 * Review-writing screen whose view model comes from Koin. It is injected with a ParameterProvider
 * that yields this fragment as a BaseFragment, and it is exposed through the viewModel override.
 */
package com.obvador.platform.view.reviews.write.view

import com.obvador.platform.core.ui.BaseFragment
import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.core.ui.models.ScreenConfig
import com.obvador.platform.view.reviews.ReviewsStrings
import org.koin.android.ext.android.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal open class WriteReviewFragment : BaseFragment() {
    override val screenConfig: ScreenConfig = ScreenConfig
        .Default(ReviewsStrings.WRITE_REVIEW_SCREEN_NAME)

    /**
     * The parameter lambda runs when the delegate is first read, so it receives a fully built
     * fragment.
     */
    private val reviewViewModel by inject<WriteReviewViewModel> { createKoinParameters(this) }

    override val viewModel: WriteReviewViewModel
        get() = reviewViewModel

    companion object {
        /**
         * Only upcasts; the provider hands out the fragment typed as BaseFragment.
         */
        private fun asFragment(fragment: WriteReviewFragment): BaseFragment {
            return fragment
        }

        private fun createKoinParameters(fragment: WriteReviewFragment): ParametersHolder {
            return parametersOf(ParameterProvider { WriteReviewFragment.asFragment(fragment) })
        }
    }
}
