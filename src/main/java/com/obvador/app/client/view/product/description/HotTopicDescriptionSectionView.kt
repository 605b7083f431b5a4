/*
 * Shows or hides the style line of a product description section: a null or empty style hides that
 * text view, and any other value shows it with that value as its text.
 */
package com.obvador.app.client.view.product.description

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.hottopic.android.R
import com.obvador.platform.view.product.description.ui.PoqDescriptionSectionView

class HotTopicDescriptionSectionView(context: Context, attrs: AttributeSet?) : PoqDescriptionSectionView(context, attrs) {

    fun setUpStyle(styleParam: String?) {
        findViewById<TextView>(R.id.description_style)!!.apply {
            if (styleParam.isNullOrEmpty()) {
                visibility = GONE
            } else {
                visibility = VISIBLE
                text = styleParam
            }
        }
    }
}
