/*
 * Image view with a fixed size. The width is 70% of the screen width, and the height is that width
 * divided by the story aspect ratio from the Koin-provided StoryStorage. Both are computed once,
 * at construction.
 */
package com.obvador.app.platform.presentation.main.stories.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obvador.app.platform.data.storage.StoryStorage
import com.obvador.app.platform.util.DimensionUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class StoriesCarouselItemImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), KoinComponent {
    private val width = (DimensionUtils.screenWidth(context) * 0.7f).toInt()
    /**
     * Example: a 1080 px screen gives a width of 756, and an aspect ratio of 0.75 then gives 1008.
     */
    private val height = (width / get<StoryStorage>().storyAspectRatio).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Replaces whatever super measured, so the parent's measure specs have no effect on the
        // size.
        setMeasuredDimension(width, height)
    }

    private companion object
}
