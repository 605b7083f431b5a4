/*
 * Fills a product card from a ProductCardViewModel bound as variable 22. executeBindings registers
 * the title, the price and, for CustomProductCardViewModel only, the rating as live data in slots
 * 0 to 2, then writes their current values. Setting the variable or any registered change marks
 * the binding dirty and requests a rebind.
 */
package com.obvador.app.client.databinding

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.app.client.view.productlist.CustomProductCardViewModel
import com.obvador.platform.uicomponents.productcard.viewmodel.ProductCardViewModel

/**
 * Binding of hot_topic_product_card_view: the card's name and price, and its stars while the
 * product has a rating.
 */
class HotTopicProductCardViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 3) {

    val title: TextView = root.requireViewById<TextView>(R.id.title_product_card)
    val price: TextView = root.requireViewById<TextView>(R.id.price_product_card)
    val rating: RatingBar = root.requireViewById<RatingBar>(R.id.rating_product_card)

    private var viewModel: ProductCardViewModel? = null
    private var dirty = true

    init {
        setRootTag(root)
        // The binding is marked dirty at construction, so the first pass runs even before a model
        // is set.
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != 22) return false
        viewModel = value as ProductCardViewModel?
        invalidateAll()
        return true
    }

    /**
     * Any change in slots 0 to 2 marks the binding dirty, and returning true asks the library to
     * rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        val vm = viewModel
        updateLiveDataRegistration(0, vm?.title)
        updateLiveDataRegistration(1, vm?.price)
        // Only the custom model type carries a rating. For any other model stars is null, so slot
        // 2 is unregistered.
        val stars = (vm as? CustomProductCardViewModel)?.rating
        updateLiveDataRegistration(2, stars)
        title.text = vm?.title?.value.orEmpty()
        price.text = vm?.price?.value.orEmpty()
        // A missing rating counts as 0. For example, null gives 0 stars and hides the bar, while
        // 4.5 shows the bar with 4.5 stars.
        val value = stars?.value ?: 0F
        rating.rating = value
        rating.visibility = if (value > 0F) View.VISIBLE else View.GONE
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
