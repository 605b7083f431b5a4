package com.obvador.platform.core.ui.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** A value that is handled once, however often it is observed (navigation, dialogs, messages). */
class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}

/** Observes the events of this live data, each handled once. */
fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner) { event -> event?.getContentIfNotHandled()?.let(block) }
}

/** Observes the non-null values of this live data. */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner) { value -> value?.let(block) }
}
