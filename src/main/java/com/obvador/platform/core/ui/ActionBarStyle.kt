package com.obvador.platform.core.ui

import android.app.Activity
import androidx.appcompat.app.ActionBar

/** The platform's look of a screen's action bar: its title shown, the activity's title. */
fun ActionBar.applyActionBarStyle(activity: Activity) {
    setDisplayShowTitleEnabled(true)
    title = activity.title
}
