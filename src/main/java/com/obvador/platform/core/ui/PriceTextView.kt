package com.obvador.platform.core.ui

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.obvador.core.presentation.R

/**
 * Price TextView, contains attrs for custom [R.styleable.PriceTextView_priceTextViewStyle] defines
 * text decoration.
 */
class PriceTextView
constructor(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var paintStyle = STYLE_NONE

    init {
        applyAttributes(attrs)
    }

    /**
     * Read the PriceTextView attribute style and applies it to the control.
     *
     * @param attrs The attributes set to read from.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        // The TypedArray must be recycled after reading, and the finally block does so even if
        // reading throws. Both default style arguments are 0, so only the given attrs and the
        // theme supply the value.
        context.theme.obtainStyledAttributes(attrs, R.styleable.PriceTextView, 0, 0).apply {
            try {
                paintStyle = getInteger(R.styleable.PriceTextView_priceTextViewStyle, STYLE_NONE)

            } finally {
                recycle()
            }
        }

        // Values other than 0, 1 or 2 leave paintFlags unchanged. Each branch changes only its own
        // decoration bits and keeps the other paint flags.
        when (paintStyle) {
            // STYLE_NONE clears both strike-through and underline, which removes any decoration
            // already set.
            STYLE_NONE -> paintFlags = paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG or Paint.UNDERLINE_TEXT_FLAG).inv()
            STYLE_STRIKE_THROUGH -> paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            STYLE_UNDERLINE -> paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

    }

    companion object {

        // Style-none attrs id
        private const val STYLE_NONE = 0

        // Style-strike-through attrs id
        private const val STYLE_STRIKE_THROUGH = 1

        // Style-underline attrs id
        private const val STYLE_UNDERLINE = 2
    }
}
