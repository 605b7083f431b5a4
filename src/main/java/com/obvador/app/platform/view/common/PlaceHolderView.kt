/*
 * Plain view that uses the shared placeholder drawable as its background. clipToOutline clips
 * drawing to the outline that background provides.
 */
package com.obvador.app.platform.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.obvador.core.presentation.PlaceholderResources

class PlaceHolderView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    init {
        clipToOutline = true

        background = ContextCompat.getDrawable(context, PlaceholderResources.placeholderBackground)
    }
}
