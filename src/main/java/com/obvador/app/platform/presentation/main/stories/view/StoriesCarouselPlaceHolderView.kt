/*
 * Placeholder for the stories carousel. At construction it inflates and attaches either the tablet
 * or the phone placeholder layout, chosen by the IS_TABLET configuration boolean.
 */
package com.obvador.app.platform.presentation.main.stories.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.obvador.app.platform.BooleanResources
import com.obvador.app.platform.LayoutIds
import com.obvador.app.platform.util.AppConfigProvider

class StoriesCarouselPlaceHolderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout property is declared below this block but has no backing field, so its getter
     * already works here and checks the tablet flag when it is called.
     */
    init {
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            layout,
            this,
            true
        )
    }

    private fun isTablet(): Boolean {
        return AppConfigProvider.instance().getBoolean(context, BooleanResources.IS_TABLET)
    }

    private val layout: Int
        get() = if (isTablet()) {
            LayoutIds.STORIES_PLACEHOLDER_TABLET
        } else {
            LayoutIds.STORIES_PLACEHOLDER
        }
}
