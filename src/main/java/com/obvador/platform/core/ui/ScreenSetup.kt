package com.obvador.platform.core.ui

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

/** Called from onCreate; paired with [teardownActivity] in onDestroy. */
fun Activity.setupActivity() = ActivityHelper.attach(this)

fun teardownActivity(activity: Activity) = ActivityHelper.detach(activity)

/** The platform's look on the screen's action bar. */
fun setupToolbarStyle(activity: AppCompatActivity) {
    activity.supportActionBar?.applyActionBarStyle(activity)
}

/** The locale that the context's resources are shown in. */
fun getLocale(context: Context): Locale = context.resources.configuration.locales[0]

/** Shows a progress circle in place of the text (the caller puts the text back when done). */
fun android.widget.TextView.showIndeterminateProgressDrawable() {
    val size = lineHeight
    val drawable = androidx.swiperefreshlayout.widget.CircularProgressDrawable(context).apply {
        setColorSchemeColors(currentTextColor)
        setBounds(0, 0, size, size)
        start()
    }
    text = android.text.SpannableString(" ").apply {
        setSpan(android.text.style.ImageSpan(drawable), 0, 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** The screen's action bar shows the up arrow, back to where it was opened from. */
fun home(activity: AppCompatActivity) {
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
}
