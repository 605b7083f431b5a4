/*
 * Shows a vertical stack with one HotTopicRecommendationsView per carousel item, each set up with
 * the shared product id, the item's recommender name and its title resolved from a string
 * resource.
 */
package com.obvador.app.client.view.recommendations.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import org.koin.core.component.KoinComponent

class HotTopicRecommendationsCarousels(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), KoinComponent {
    init {
        orientation = VERTICAL
    }

    fun setRecommendations(productId: String?, data: List<RecommendationCarouselItem>) {
        // Clearing first makes each call replace the previous carousels instead of appending, and
        // an empty list leaves the layout empty.
        removeAllViews()
        data.forEach { item ->
            HotTopicRecommendationsView(context, true).apply {
                setUpRecommendations(productId, item.recommenderName, context.getString(item.titleResId), false)
                // The label is needed because inside apply, this is the new child view, not the
                // container.
                this@HotTopicRecommendationsCarousels.addView(this)
            }
        }
    }
}
