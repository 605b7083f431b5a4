/*
 * Exposes the loyalty card screen's views and draws the card number into its label through
 * FormBinding's rebind cycle. Setting loyaltyNumber invalidates the binding, and the next
 * executeBindings copies the number into the label.
 */
package com.obvador.app.client.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.hottopic.android.R

/** Binding of fragment_hot_topic_loyalty_card: variable loyaltyNumber is the card number label's text. */
class FragmentHotTopicLoyaltyCardBinding(component: DataBindingComponent?, root: View) : FormBinding(component, root, 0) {

    /**
     * Uses findViewById rather than requireViewById, so a layout without a toolbar gives null here
     * instead of failing at construction.
     */
    val toolbar: Toolbar? = root.findViewById(R.id.toolbar)
    val loyaltyCardError: TextView = root.requireViewById(R.id.loyalty_card_error)
    val loyaltyCardNumber: TextView = root.requireViewById(R.id.loyalty_card_number)
    val barcodeImage: ImageView = root.requireViewById(R.id.barcode_image)

    var loyaltyNumber: CharSequence? = null
        set(value) {
            field = value
            invalidateAll()
        }

    /**
     * The number arrives only through the property, so every layout variable is refused.
     */
    override fun bindVariable(variableId: Int, value: Any?): Boolean = false

    override fun bindViews() {
        loyaltyCardNumber.text = loyaltyNumber
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentHotTopicLoyaltyCardBinding(null, inflater.inflate(R.layout.fragment_hot_topic_loyalty_card, parent, attachToParent))
    }
}
