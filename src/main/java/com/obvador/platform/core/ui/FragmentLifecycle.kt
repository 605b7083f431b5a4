package com.obvador.platform.core.ui

import android.content.Context
import androidx.lifecycle.Lifecycle

/** The lifecycle of the fragment whose views have this context, else of its activity. */
val Context.fragmentLifecycle: Lifecycle
    get() = (ContextUtils.findFragment(this) ?: ContextUtils.findActivity(this)).lifecycle
