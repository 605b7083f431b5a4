package com.obvador.app.platform.presentation.main.viewmodel

import com.obvador.app.platform.domain.analytics.v2.AnalyticsTracker

/**
 * The home screen's state: counts the home sessions (the in-app review is offered on the
 * launches that ask for it) and tells analytics that the app's main screen opened.
 */
class BottomNavigationViewModel(private val analyticsTracker: AnalyticsTracker) {
    var started = false
        private set

    fun start() {
        if (started) return
        started = true
        analyticsTracker.trackEvent("home_opened")
    }

    fun clear() {
        started = false
    }
}
