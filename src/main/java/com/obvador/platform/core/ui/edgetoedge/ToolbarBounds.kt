package com.obvador.platform.core.ui.edgetoedge

import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar

/**
 * The content of this frame starts below [toolbar], which lies over it: each layout of the toolbar
 * moves the other children's top padding to the toolbar's bottom edge.
 */
fun FrameLayout.bindToolbarBounds(toolbar: Toolbar?) {
    toolbar ?: return
    val overlay = generateSequence(toolbar.parent) { it.parent }.firstOrNull { it.parent === this } ?: toolbar
    toolbar.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !== overlay && child.paddingTop != toolbar.bottom) {
                child.setPadding(child.paddingLeft, toolbar.bottom, child.paddingRight, child.paddingBottom)
            }
        }
    }
}
