package com.obvador.platform.core.ui.livedata

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.obvador.platform.core.ui.ContextUtils

/**
 * Observes live data for as long as the lifecycle that a view's context follows (its fragment's
 * view, else its activity), or a given owner, lives.
 */
object LiveDataObserver {
    @JvmStatic
    fun <T> observe(liveData: LiveData<T>, context: Context, block: (T) -> Unit) {
        observe(liveData, ContextUtils.findLifecycleOwner(context), block)
    }

    @JvmStatic
    fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) {
        liveData.observe(owner) { block(it) }
    }
}

/** [LiveDataObserver.observe] as an extension of the live data. */
fun <T> LiveData<T>.observe(context: Context, block: (T) -> Unit) = LiveDataObserver.observe(this, context, block)
