/*
 * Shows the ship-it delivery option: a radio button, its label and an in-stock message that
 * callers can replace through setMessage. The initial message is a bold start string followed by a
 * plain end string. Tapping the label selects the radio, and setEnabled passes the flag to all
 * three children.
 */
package com.obvador.app.client.view.product.detail.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import com.hottopic.android.R

class AvailabilityShipItView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val radioButton: RadioButton by lazy { findRadioButton() }
    private val shipItLabel: TextView by lazy { findShipItLabel() }
    val inStockLabel: TextView by lazy { findInStockLabel() }

    init {
        View.inflate(context, R.layout.view_product_delivery_options_ship_it, this)
        shipItLabel.setOnClickListener { onShipItClicked() }
        SpannableStringBuilder()
            .apply {
                // The builder is empty here, so the bold span runs from 0 to the end of the start
                // string. SPAN_INCLUSIVE_EXCLUSIVE keeps text appended after it out of the bold.
                val start = length
                append(context.getString(R.string.product_detail_availability_ship_it_start))
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                this.append(context.getString(R.string.product_detail_availability_ship_it_end))
            }
            .also { inStockLabel.text = it }
    }

    private fun findInStockLabel() = requireViewById<TextView>(R.id.ship_it_stock_label)

    private fun findRadioButton() = requireViewById<RadioButton>(R.id.ship_it_radio_button)

    private fun findShipItLabel() = requireViewById<TextView>(R.id.ship_it_label)

    private fun onShipItClicked() {
        if (radioButton.isChecked) return
        radioButton.isChecked = true
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        radioButton.isEnabled = isEnabled
        shipItLabel.isEnabled = isEnabled
        inStockLabel.isEnabled = enabled
    }

    fun setMessage(message: SpannableStringBuilder) {
        inStockLabel.text = message
        // Joins the label and the new message so screen readers hear them together. The text set
        // in init gets no such description.
        inStockLabel.contentDescription = "${shipItLabel.text} ${inStockLabel.text}"
    }
}
