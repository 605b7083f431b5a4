package com.obvador.app.client.extension

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Makes [length] characters from [start] clickable; [underline] keeps the link underline. A start
 * of -1 (text not found) leaves the text as it is.
 */
fun Spannable.applyClickSpan(start: Int, length: Int, underline: Boolean, onClick: () -> Unit) {
    if (start < 0) return
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underline
        }
    }, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
