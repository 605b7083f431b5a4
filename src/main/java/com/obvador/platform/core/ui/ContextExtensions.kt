package com.obvador.platform.core.ui

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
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

/** Inflates a data-bound layout into this view group (attached) and returns its binding. */
fun ViewGroup.inflateBinding(@LayoutRes layoutId: Int): ViewDataBinding =
    DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, true)

/** Sets a layout variable by its BR id. */
fun ViewDataBinding.bindVariable(variableId: Int, value: Any?) {
    setVariable(variableId, value)
}

/** The view this binding's root stands for. */
fun ViewDataBinding.rootView(): View = root
