package com.obvador.platform.core.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner

/** The activity behind this context, unwrapping ContextWrappers; throws when there is none. */
fun Context.getComponentActivity(): ComponentActivity {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is ComponentActivity) return current
        current = current.baseContext
    }
    throw IllegalStateException("No activity behind $this")
}

/** The lifecycle owner that a view with this context lives in: its activity. */
fun Context.getLifecycleOwner(): LifecycleOwner = getComponentActivity()
