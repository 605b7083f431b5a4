/*
 * Shows recently viewed products from a RecentlyViewedCoordinatorViewModel bound as variable 22.
 * The carousel title is set once in init. Each pass registers the products live data in slot 0,
 * hands the current list to the carousel, and hides the whole root while that list is empty.
 */
package com.obvador.app.client.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.platform.uicomponents.productcarousel.ui.ProductCarouselView
import com.obvador.platform.view.recentlyviewedv2.viewmodel.RecentlyViewedCoordinatorViewModel

/** Binding of hot_topic_recently_viewed: the carousel shows the view model's products and hides while there are none. */
class HotTopicRecentlyViewedBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 1) {

    val carousel: ProductCarouselView = root.requireViewById<ProductCarouselView>(R.id.recently_viewed_product_carousel_recycler_view)

    var viewModel: RecentlyViewedCoordinatorViewModel? = null
        private set
    private var dirty = true

    init {
        setRootTag(root)
        // The title is a fixed string set once, not bound to the model.
        carousel.setUpTitle(root.context.getString(R.string.recently_viewed_title))
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        viewModel = value as RecentlyViewedCoordinatorViewModel?
        invalidateAll()
        return true
    }

    /**
     * Any change in slot 0 marks the binding dirty, and returning true requests a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        val products = viewModel?.products
        updateLiveDataRegistration(0, products)
        // A missing model or value becomes an empty list, which hides the root below.
        val list = products?.value.orEmpty()
        carousel.setUp(list)
        // For example, one product shows the root and none hides it.
        root.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
