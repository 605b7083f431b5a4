package com.obvador.platform.core.ui

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** The lifecycle that a view with this context follows: its fragment's view, else its activity. */
val Context.mainLifeOwner: LifecycleOwner
    get() = ContextUtils.findLifecycleOwner(this)
