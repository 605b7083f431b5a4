/*
 * Check box that announces its content description, or an empty string if there is none, on every
 * setChecked call.
 */
package com.obvador.app.client.view.product.detail.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

class HotTopicAppCompatCheckBox(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs) {
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        announceForAccessibility(contentDescription ?: "")
    }
}
