/*
 * Shows a recommendations carousel from the RecommendationsViewModel bound as variable 22. Each
 * executeBindings pass registers the recommendations live data in slot 0, passes the current list
 * to the carousel, and hides the whole root while that list is empty or missing. A later change to
 * the list goes through onFieldChange, marks the binding dirty and leads to a new pass.
 */
package com.obvador.app.client.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.app.client.view.recommendations.viewmodel.RecommendationsViewModel
import com.obvador.platform.uicomponents.productcarousel.ui.ProductCarouselView

/**
 * Binding of hot_topic_product_recommendations (and the product detail variant): the carousel shows
 * the recommended products and the whole view hides while there are none.
 */
class HotTopicProductRecommendationsBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 1) {

    val carousel: ProductCarouselView = root.requireViewById<ProductCarouselView>(R.id.recommendations_carousel_view)

    var viewModel: RecommendationsViewModel? = null
        private set
    private var dirty = true

    init {
        setRootTag(root)
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        viewModel = value as RecommendationsViewModel?
        invalidateAll()
        return true
    }

    /**
     * Any change in slot 0 marks the binding dirty, and returning true asks the library to rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        val recommendations = viewModel?.recommendations
        updateLiveDataRegistration(0, recommendations)
        // A null model or a null value becomes an empty list, so the carousel is still set up,
        // just with no items.
        val list = recommendations?.value.orEmpty()
        carousel.setUp(list)
        // Hides the root itself, not just the carousel. For example, zero products give GONE and
        // three give VISIBLE.
        root.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
