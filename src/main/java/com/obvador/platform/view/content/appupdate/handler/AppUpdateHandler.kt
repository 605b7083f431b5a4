package com.obvador.platform.view.content.appupdate.handler

import android.app.Activity
import android.view.View

/**
 * Checks for a newer app version. Play in-app updates are not available to this build, so a
 * check finds none; a forced update comes through the launch pages instead.
 */
open class AppUpdateHandler {
    private var activity: Activity? = null
    private var anchor: Lazy<View>? = null

    open fun attach(activity: Activity, anchor: Lazy<View>) {
        this.activity = activity
        this.anchor = anchor
    }

    open fun checkForUpdate() {
    }
}
