package com.obvador.platform.core.ui

import android.content.Context
import androidx.lifecycle.Lifecycle

/** The lifecycle of the screen that this context belongs to (fails for a context of none). */
fun Context.requireLifecycle(): Lifecycle = ContextUtils.getLifecycle(this)
