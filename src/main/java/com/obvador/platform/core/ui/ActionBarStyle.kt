package com.obvador.platform.core.ui

import android.app.Activity
import androidx.appcompat.app.ActionBar

/** The platform's look of a screen's action bar: the screen's title shown (the activity's title, as it changes). */
fun ActionBar.applyActionBarStyle(activity: Activity) {
    setDisplayShowTitleEnabled(true)
}
