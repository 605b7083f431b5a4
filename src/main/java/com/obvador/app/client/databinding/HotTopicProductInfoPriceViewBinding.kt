/*
 * Shows a price and a struck-through former price from a PriceViewModel, and lays them out
 * according to a stored orientation. The model arrives through BR.viewModel. Its price, original
 * price and sale flag are observables registered in slots 0 to 2. setOrientation and setVariable
 * both call invalidateAll, so executeBindings redraws the text, colour, visibility and the root's
 * direction in one pass.
 */
package com.obvador.app.client.databinding

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.hottopic.android.R
import com.obvador.core.presentation.BR
import com.obvador.core.presentation.viewmodel.price.PriceViewModel

/**
 * Binding of hot_topic_product_info_price_view and its live-selling twin: the price (red on sale)
 * and the former price struck through; side by side in portrait, stacked in landscape.
 */
class HotTopicProductInfoPriceViewBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 3) {

    /**
     * With !! a missing id throws a NullPointerException when the binding is built.
     */
    @JvmField val price: TextView = root.findViewById<TextView>(R.id.product_detail_price)!!
    @JvmField val originalPrice: TextView = root.findViewById<TextView>(R.id.product_detail_was_price)!!

    var viewModel: PriceViewModel? = null
        private set
    /**
     * Defaults to portrait until setOrientation is called. Landscape stacks the prices vertically,
     * while portrait or any other value puts them side by side. The setting is ignored if the root
     * is not a LinearLayout.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    private var dirty = true

    init {
        // Clears any tag the inflated root already carries before setRootTag stores the binding on
        // it.
        root.tag = null
        setRootTag(root)
        // The strike-through flag is set once and ORed in, so flags already on the paint are kept.
        originalPrice.paintFlags = originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
        invalidateAll()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = when (variableId) {
        BR.viewModel -> { viewModel = value as PriceViewModel?; invalidateAll(); true }
        else -> false
    }

    /**
     * Any change to the three observables marks the binding dirty, and returning true requests a
     * rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        val vm = viewModel
        updateRegistration(0, vm?.price)
        updateRegistration(1, vm?.originalPrice)
        updateRegistration(2, vm?.isSale)
        price.text = vm?.price?.get().orEmpty()
        // A sale price uses the fixed colour parsed here. Not on sale, an unknown flag or no model
        // all give black.
        price.setTextColor(if (vm?.isSale?.get() == true) Color.parseColor("#C62828") else Color.BLACK)
        originalPrice.text = vm?.originalPrice?.get().orEmpty()
        // The former price shows only when originalPrice holds a value; an empty string still
        // counts as present.
        originalPrice.visibility = if (vm?.originalPrice?.get() != null) View.VISIBLE else View.GONE
        (root as? LinearLayout)?.orientation =
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty
}
