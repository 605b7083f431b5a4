package com.obvador.app.platform

import com.hottopic.android.R

/** Layout ids of the platform screens. */
object LayoutIds {
    @JvmField val activitySplash = R.layout.activity_splash
}

/** View ids that the platform screens look up. */
object ViewIds {
    @JvmField val splashView = R.id.splash_view
}

/** Strings that the platform screens use. */
object AppStrings {
    @JvmField val splashScreenName = R.string.splash_screen_name
}
