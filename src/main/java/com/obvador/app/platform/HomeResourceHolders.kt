package com.obvador.app.platform

import com.hottopic.android.R

/** Dimensions that the platform screens read. */
object DimenIds {
    @JvmField val inStoreBannerHeight = R.dimen.in_store_banner_height
}

/** Drawables that the platform screens set. */
object DrawableIds {
    @JvmField val toolbarNavigationIcon = R.drawable.ic_toolbar_navigation
    @JvmField val ic_microphone = R.drawable.ic_microphone
    @JvmField val ic_clear = R.drawable.ic_clear
}

/** Integers that the platform screens read. */
object IntegerValues {
    @JvmField val maxBadgeCount = R.integer.max_badge_count
}

/** Variable ids of the platform's data-bound layouts (see the bindings' setVariable). */
object BindingVariables {
    const val viewModel = com.obvador.platform.view.content.launchpages.BR.viewModel
    const val COUNTRY_PICKER_VIEW = viewModel
}
