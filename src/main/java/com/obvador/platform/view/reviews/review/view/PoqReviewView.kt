/*
 * Shows a review list in Compose inside an inflated layout, backed by a ReviewViewModel that is
 * resolved lazily from the nearest fragment, its activity or the root Koin scope. A host calls
 * bindReview to pass the selected review to the view model and to supply a navigation action. Taps
 * in the list are first tracked through ReviewsTracker and then forwarded to that action, with a
 * flag that chooses the write-review destination.
 */
package com.obvador.platform.view.reviews.review.view

import com.obvador.core.ui.di.KoinParameterFactory
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvador.platform.component.product.reviewdetail.domain.analytics.ReviewsTracker
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.core.ui.ViewBindingFactory
import com.obvador.platform.view.reviews.ReviewsResourceIds
import com.obvador.platform.view.reviews.ReviewsViewIds
import com.obvador.platform.view.reviews.review.ReviewNavigationAction
import com.obvador.platform.view.reviews.review.model.ReviewItem
import com.obvador.platform.view.reviews.review.ui.ReviewListComposables
import com.obvador.platform.view.reviews.review.viewmodel.ReviewViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

open class PoqReviewView(context: Context, attrs: AttributeSet?) : ReviewViewBase(context, attrs) {

    /**
     * Looked up lazily because the node only exists once binding has inflated the layout into this
     * view; the first access happens in init.
     */
    private val composeView: ComposeView by lazy { findViewById<ComposeView>(ReviewsViewIds.composeView)!! }

    /**
     * Inflated during construction, so the layout, including the compose view, is attached before
     * the init block looks it up.
     */
    protected val binding: ViewDataBinding =
        ViewBindingFactory.inflate(this, ReviewsResourceIds.reviewLayout)

    // Resolved from the hosting fragment first (then its activity, then the root Koin scope);
    // if that fails, from the view's own activity and finally from the root Koin scope.
    protected val reviewViewModel: ReviewViewModel by lazy {
        val viewContext = context
        // Any exception in the fragment path, including one from the root Koin fallback, yields
        // null so that the activity path below is tried instead.
        val fromFragment: ReviewViewModel? = try {
            // A null fragment throws here and goes straight to the outer catch.
            val fragment = ContextUtils.findFragment(viewContext)!!
            try {
                val store = fragment.viewModelStore
                val extras = fragment.defaultViewModelCreationExtras
                val parameters = KoinParameterFactory.create(fragment.requireContext(), null)
                val factory = KoinViewModelFactory(ReviewViewModel::class, fragment.getKoinScope(), null, parameters)
                // ViewModelProvider returns an instance already held in the fragment's store, so
                // views in the same fragment share one ReviewViewModel.
                ViewModelProvider(store, factory, extras)[ReviewViewModel::class.java]
            } catch (e: Exception) {
                val fragmentContext = fragment.requireContext()
                try {
                    val activity = ContextUtils.findActivity(fragmentContext)
                    val store = activity.viewModelStore
                    val extras = activity.defaultViewModelCreationExtras
                    val parameters = KoinParameterFactory.create(activity, null)
                    val factory = KoinViewModelFactory(ReviewViewModel::class, activity.getKoinScope(), null, parameters)
                    ViewModelProvider(store, factory, extras)[ReviewViewModel::class.java]
                } catch (e: Exception) {
                    KoinJavaComponent.getKoin()
                        .get<ReviewViewModel>(null, KoinParameterFactory.create(fragmentContext, null))
                }
            }
        } catch (e: Exception) {
            null
        }
        // Reached when no fragment is found or every fragment-based attempt threw; a failure here
        // falls back to the root Koin scope, and an exception from that call is not caught.
        fromFragment ?: try {
            val activity = ContextUtils.findActivity(viewContext)
            val store = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val parameters = KoinParameterFactory.create(activity, null)
            val factory = KoinViewModelFactory(ReviewViewModel::class, activity.getKoinScope(), null, parameters)
            ViewModelProvider(store, factory, extras)[ReviewViewModel::class.java]
        } catch (e: Exception) {
            KoinJavaComponent.getKoin()
                .get<ReviewViewModel>(null, KoinParameterFactory.create(viewContext, null))
        }
    }
    private val reviewsTracker: ReviewsTracker by inject()

    private var navigationAction: ReviewNavigationAction? = null

    /**
     * Relies on binding being initialized above, because Kotlin runs initializers in declaration
     * order; moving this block before binding would make the composeView lookup fail.
     */
    init {
        composeView.apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Recomposes the list whenever the view model's state emits, collecting only while
                // the lifecycle is at least started.
                val state by reviewViewModel.state.collectAsStateWithLifecycle()
                ReviewListComposables.ReviewList(
                    state = state,
                    onReviewSelected = this@PoqReviewView::navigateToReviewDetail,
                    onWriteReviewSelected = this@PoqReviewView::navigateToWriteReview
                )
            }
        }
    }

    /**
     * The action is stored for later taps; until this is called, taps are still tracked but
     * navigate nowhere.
     */
    override fun bindReview(
        review: ReviewItem?,
        navigateToReviewDetailAction: ReviewNavigationAction
    ) {
        reviewViewModel.selectReview(review)
        this.navigationAction = navigateToReviewDetailAction
    }

    private fun navigateToReviewDetail(review: ReviewItem) {
        trackAndNavigate(review, shouldGoToWriteReview = false)
    }

    private fun navigateToWriteReview(review: ReviewItem) {
        trackAndNavigate(review, shouldGoToWriteReview = true)
    }

    private fun trackAndNavigate(review: ReviewItem, shouldGoToWriteReview: Boolean) {
        // Tracking runs before navigation, so an event is recorded even when no action is bound.
        reviewsTracker.track(
            reviewId = review.reviewId,
            productId = review.productId,
            listingId = review.listingId,
            variantId = review.variantId,
            rating = review.rating
        )
        this.navigationAction?.navigate(shouldGoToWriteReview)
    }
}
