package com.obvador.platform.core.ui.livedata

import android.content.Context
import androidx.lifecycle.LiveData
import com.obvador.platform.core.ui.getLifecycleOwner

/**
 * Observes live data for as long as the activity behind a view's context lives.
 */
object LiveDataObserver {
    @JvmStatic
    fun <T> observe(liveData: LiveData<T>, context: Context, block: (T) -> Unit) {
        liveData.observe(context.getLifecycleOwner()) { block(it) }
    }
}
