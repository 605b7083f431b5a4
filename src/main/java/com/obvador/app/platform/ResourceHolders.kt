package com.obvador.app.platform

import com.hottopic.android.R

/** Layout ids of the platform screens. */
object LayoutIds {
    @JvmField val activitySplash = R.layout.activity_splash
    @JvmField val activity_search_by_zip_code = R.layout.activity_search_by_zip_code
}

/** View ids that the platform screens look up. */
object ViewIds {
    @JvmField val splashView = R.id.splash_view
    @JvmField val zip_search_root = R.id.zip_search_root
    @JvmField val zip_search_toolbar = R.id.zip_search_toolbar
    @JvmField val zip_search_input = R.id.zip_search_input
    @JvmField val zip_search_clear = R.id.zip_search_clear
    @JvmField val zip_search_progress = R.id.zip_search_progress
    @JvmField val zip_search_message = R.id.zip_search_message
    @JvmField val zip_search_results = R.id.zip_search_results
}

/** Strings that the platform screens use. */
object AppStrings {
    @JvmField val splashScreenName = R.string.splash_screen_name
    @JvmField val speech_not_supported = R.string.speech_not_supported
}

/** Drawables that the platform screens use. */
object DrawableIds {
    @JvmField val ic_microphone = R.drawable.ic_microphone
    @JvmField val ic_clear = R.drawable.ic_clear
}
