package com.obvador.platform.core.ui

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** The lifecycle of the screen that this context belongs to (fails for a context of none). */
fun Context.requireLifecycle(): Lifecycle = ContextUtils.getLifecycle(this)

/** The screen (fragment or activity) whose lifecycle the views of this context follow. */
fun Context.getLifecycleOwner(): LifecycleOwner = ContextUtils.findLifecycleOwner(this)
