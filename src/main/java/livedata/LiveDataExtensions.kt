package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes [liveData] for [owner], skipping null values. */
fun <T> observeNonNull(liveData: LiveData<T>, owner: LifecycleOwner, block: (T) -> Unit) {
    liveData.observe(owner) { it?.let(block) }
}
