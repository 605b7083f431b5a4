/*
 * Single-line text view that truncates with a trailing ellipsis. It shows a brand name only when
 * the app configuration allows brands to be shown.
 */
package com.obvador.app.platform.view.common

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.obvador.app.platform.util.AppConfigProvider
import com.obvador.core.presentation.BrandPermissions

class BrandTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    init {
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
    }

    fun setupBrand(brand: String?) {
        val displaysBrand = AppConfigProvider.instance().getBoolean(context, BrandPermissions.showBrand)

        // GONE removes the view when brands are disabled. INVISIBLE keeps the space for a null or
        // empty brand. Text is set only in the visible case, so hidden views keep whatever text
        // they had.
        visibility = when {
            !displaysBrand -> View.GONE
            brand.isNullOrEmpty() -> View.INVISIBLE
            else -> {
                text = brand
                View.VISIBLE
            }
        }
    }
}
