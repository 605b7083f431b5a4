/*
 * Shows one review through data binding, with a ReviewViewModel as the layout's viewModel
 * variable. The layout is inflated first, then the view model is resolved lazily when initBinding
 * first reads it during construction. bind() adds the detail-button click listener once and passes
 * each ui model to the view model. The bound layout updates from the view model through the
 * lifecycle owner it is given.
 */
package com.obvador.platform.view.product.review.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.obvador.platform.view.product.review.viewmodel.ReviewViewModel
import injection.contextParameters
import navigation.NavigateToReviewDetailAction
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import review.BR
import review.R
import reviewmodel.ReviewUiModel
import viewutils.bindVariable
import viewutils.getFragment
import viewutils.getLifecycleOwner
import viewutils.inflateBinding
import kotlin.reflect.KClass

open class PoqReviewView(
    context: Context,
    attrs: AttributeSet?
) : BaseReviewView(context, attrs) {

    /**
     * Declared before the init block, so the binding exists by the time initBinding runs.
     */
    protected val binding: ViewDataBinding = inflateBinding(this, R.layout.poq_review_view)

    // Falls back to the root Koin scope when the view model cannot be resolved from the hosting fragment
    protected val reviewViewModel: ReviewViewModel by lazy {
        try {
            // A missing fragment throws here, and that exception also leads to the root-scope
            // fallback.
            val fragment = getFragment(context)!!
            // The cast widens the class to KClass<ViewModel>, the type this getViewModel call
            // takes.
            @Suppress("UNCHECKED_CAST")
            fragment.getViewModel(
                qualifier = null,
                clazz = ReviewViewModel::class as KClass<ViewModel>,
                parameters = contextParameters(context, null)
            ) as ReviewViewModel
        } catch (e: Exception) {
            GlobalContext.get().scopeRegistry.rootScope.get(
                ReviewViewModel::class,
                null,
                contextParameters(context, null)
            )
        }
    }

    /**
     * Once set, later bind calls keep the listener from the first call, so a new navigation action
     * is never attached.
     */
    private var listenerAttached = false

    init {
        initBinding()
    }

    private fun initBinding() {
        // This first read of reviewViewModel triggers its lazy resolution.
        bindVariable(binding, BR.viewModel, reviewViewModel)
        binding.executePendingBindings()
        // With a lifecycle owner set, LiveData bound in the layout can update the views.
        binding.setLifecycleOwner(getLifecycleOwner(context))
    }

    private fun onReviewDetailClicked(navigateToReviewDetailAction: NavigateToReviewDetailAction, view: View) {
        navigateToReviewDetailAction.navigate()
    }

    private fun setupOnClickListener(navigateToReviewDetailAction: NavigateToReviewDetailAction) {
        binding.root.findViewById<View>(R.id.review_detail_button).setOnClickListener { view ->
            onReviewDetailClicked(navigateToReviewDetailAction, view)
        }
    }

    override fun bind(uiModel: ReviewUiModel?, navigateToReviewDetailAction: NavigateToReviewDetailAction) {
        if (!listenerAttached) {
            setupOnClickListener(navigateToReviewDetailAction)
            listenerAttached = true
        }
        // Runs on every bind, and a null ui model is passed through as it is.
        reviewViewModel.setReview(uiModel)
    }
}
