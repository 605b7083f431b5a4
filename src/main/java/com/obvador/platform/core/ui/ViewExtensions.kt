package com.obvador.platform.core.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hottopic.android.R

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** Lets the view take taps (and focus) so that a listener set on it is reached. */
fun View.makeClickable() {
    isClickable = true
    isFocusable = true
}

/** Whether the screen is a tablet's (smallest width 600dp or more). */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

/** Shows that the button's action is on its way. */
fun TextView.setLoading() {
    setText(R.string.loading)
}
