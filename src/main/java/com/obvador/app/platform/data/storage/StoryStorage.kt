package com.obvador.app.platform.data.storage

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Story settings kept in the default shared preferences with the other cloud settings.
 */
class StoryStorage(private val context: Context) {

    /**
     * Width divided by height of a story carousel image: the "appStoriesCarouselImageRatio"
     * setting, or [DEFAULT_ASPECT_RATIO] (9:16) when it is missing or not positive.
     */
    val storyAspectRatio: Float
        get() = PreferenceManager.getDefaultSharedPreferences(context)
            .getFloat(ASPECT_RATIO_KEY, DEFAULT_ASPECT_RATIO)
            .takeIf { it > 0f } ?: DEFAULT_ASPECT_RATIO

    companion object {
        const val ASPECT_RATIO_KEY = "appStoriesCarouselImageRatio"
        const val DEFAULT_ASPECT_RATIO = 9f / 16f
    }
}
