package com.obvador.app.platform

import com.hottopic.android.R

/** Layout ids of the platform screens. */
object LayoutIds {
    @JvmField val activitySplash = R.layout.activity_splash
    @JvmField val lifestyleOrderHistoryActivity = R.layout.lifestyle_order_history_activity
}

/** View ids that the platform screens look up. */
object ViewIds {
    @JvmField val splashView = R.id.splash_view
    @JvmField val orderHistoryList = R.id.order_history_list
    @JvmField val orderHistoryProgressBar = R.id.order_history_progress_bar
    @JvmField val orderHistoryEmptyContainerView = R.id.order_history_empty_container_view
    @JvmField val orderHistoryEditTextSearch = R.id.order_history_edit_text_search
    @JvmField val orderHistoryLayout = R.id.order_history_layout
}

/** Strings that the platform screens use. */
object AppStrings {
    @JvmField val splashScreenName = R.string.splash_screen_name
    @JvmField val errorTitle = R.string.title_error
    @JvmField val ok = R.string.action_ok
}
