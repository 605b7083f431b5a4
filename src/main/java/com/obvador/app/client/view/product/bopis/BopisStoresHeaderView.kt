/*
 * Header row of the store list. It inflates its own layout with uniform padding, and bindDetails
 * fills the product name and a stacked line of color and size.
 */
package com.obvador.app.client.view.product.bopis

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.hottopic.android.R

class BopisStoresHeaderView(
        context: Context,
        attrs: AttributeSet?
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs) {

    private val nameLabel by lazy { requireViewById<TextView>(R.id.bopis_stores_header_name_label) }
    private val formLabel by lazy { requireViewById<TextView>(R.id.bopis_stores_header_form_label) }

    init {
        View.inflate(context, R.layout.view_bopis_stores_header, this)
        val padding = resources.getDimensionPixelOffset(R.dimen.dimen_double)
        setPadding(padding, padding, padding, padding)
    }

    fun bindDetails(
            name: String?,
            size: String?,
            color: String?
    ) {
        nameLabel.text = name
        // Null parts are dropped. Color "Black" with size "M" gives "Black\nM", color "Black"
        // alone gives "Black", and both null give an empty label.
        formLabel.text = listOfNotNull(color, size).joinToString(separator = "\n")
    }
}
