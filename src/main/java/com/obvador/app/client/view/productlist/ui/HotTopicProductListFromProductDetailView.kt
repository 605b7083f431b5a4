/*
 * Reuses the recommendations detail view to list products from a product detail carousel. `setUp`
 * prepares the recycler, error and empty screens, then loads recommendations keyed by the hash of
 * the ID list. The error screen's button repeats that same load. A lifecycle-bound collector shows
 * the error screen whenever `poqResult` emits a non-null value.
 */
package com.obvador.app.client.view.productlist.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.obvador.app.client.view.recommendations.ui.HotTopicRecommendationsDetailView
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import com.obvador.platform.core.ui.ContextUtils
import kotlinx.coroutines.launch

class HotTopicProductListFromProductDetailView(context: Context, attrs: AttributeSet?) :
    HotTopicRecommendationsDetailView(context, attrs) {
    /**
     * Label passed as the source for this full-screen carousel list.
     */
    override val source: String = "productDetailCarouselFullScreen"

    private fun setUpErrorScreen(productDetailIds: List<ProductDetailIds>) {
        errorScreen?.setButtonAction {
            // Force a reload of the recommendations with the refresh button
            recommendationsViewModel.loadRecommendations(
                productDetailIds.hashCode().toString(),
                productDetailIds
            )
        }
        val results = recommendationsViewModel.poqResult()
        val lifecycleOwner = ContextUtils.findLifecycleOwner(context)
        lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the owner is at least STARTED; it stops on stop and
            // restarts from the flow on the next start.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                results.collect {
                    // A null emission hides the error screen; any other value shows it.
                    errorScreen?.isVisible = it != null
                }
            }
        }
    }

    /**
     * Each call launches another collector, so it is meant to run once per view.
     */
    fun setUp(productDetailIds: List<ProductDetailIds>) {
        setupRecyclerView()
        setUpErrorScreen(productDetailIds)
        setupEmptyScreen()
        recommendationsViewModel.loadRecommendations(
            productDetailIds.hashCode().toString(),
            productDetailIds
        )
    }

    private companion object
}
