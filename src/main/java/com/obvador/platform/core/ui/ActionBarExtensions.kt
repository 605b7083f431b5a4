/*
 * Tints the icons on the layout's toolbar view; an activity without that toolbar is left as it is.
 */
package com.obvador.platform.core.ui

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.hottopic.android.R

/** Tints the action bar's navigation and overflow icons with [color]. */
fun AppCompatActivity.tintActionBarIcons(@ColorRes color: Int) {
    val tint = ContextCompat.getColor(this, color)
    findViewById<Toolbar?>(R.id.toolbar)?.let { toolbar ->
        toolbar.navigationIcon?.setTint(tint)
        // A null icon is skipped, and an icon set after this call is not tinted.
        toolbar.overflowIcon?.setTint(tint)
    }
}
