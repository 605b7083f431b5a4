package com.obvador.app.client.extension

import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.app.Activity
import android.view.View

/**
 * Makes [length] characters from [start] clickable; [underline] keeps the link underline. A start
 * of -1 (text not found) leaves the text as it is.
 */
fun Spannable.makeClickable(start: Int, length: Int, underline: Boolean, onClick: () -> Unit) {
    if (start < 0) return
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) = onClick()

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underline
        }
    }, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** Hides the soft keyboard of the focused view. */
fun Activity.hideKeyboard() = com.obvador.platform.core.ui.ActivityHelper.hideKeyboard(this)


/** Colours [length] characters from [start]; a start of -1 leaves the text as it is. */
fun Spannable.setForegroundColor(@androidx.annotation.ColorInt color: Int, start: Int, length: Int) {
    if (start >= 0) setSpan(android.text.style.ForegroundColorSpan(color), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** Bolds [length] characters from [start]; a start of -1 leaves the text as it is. */
fun Spannable.setBold(start: Int, length: Int) {
    if (start >= 0) setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
