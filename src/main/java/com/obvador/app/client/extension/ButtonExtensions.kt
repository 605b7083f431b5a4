package com.obvador.app.client.extension

import android.widget.TextView
import com.hottopic.android.R

/** Makes a text view look like the app's buttons: the button shape behind capitalised text. */
fun TextView.applyButtonStyle() {
    setBackgroundResource(R.drawable.buttonshape)
    isAllCaps = true
    isClickable = true
    isFocusable = true
}
