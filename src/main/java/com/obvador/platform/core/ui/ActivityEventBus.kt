/*
 * Delivers activity lifecycle and touch events from one shared bus to listener functions. register
 * and unregister lock the bus. post copies the list under that lock and calls the listeners
 * outside it, so a listener may register or unregister during delivery; the change applies from
 * the next post.
 */
package com.obvador.platform.core.ui

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent

/** What happened to an activity, as posted on [ActivityEventBus]. */
sealed class ActivityLifecycleEvent {
    abstract val activity: Activity

    data class Created(override val activity: Activity, val savedInstanceState: Bundle?) : ActivityLifecycleEvent()
    data class Started(override val activity: Activity) : ActivityLifecycleEvent()
    data class Resumed(override val activity: Activity) : ActivityLifecycleEvent()
    data class Paused(override val activity: Activity) : ActivityLifecycleEvent()
    data class Stopped(override val activity: Activity) : ActivityLifecycleEvent()
    data class Destroyed(override val activity: Activity) : ActivityLifecycleEvent()
    data class TouchEvent(override val activity: Activity, val event: MotionEvent?) : ActivityLifecycleEvent()
}

/**
 * Hands the activities' lifecycle events to whoever listens (components that follow the screen
 * in front, such as in-app messaging).
 */
class ActivityEventBus private constructor() {
    private val listeners = mutableListOf<(ActivityLifecycleEvent) -> Unit>()

    @Synchronized
    fun register(listener: (ActivityLifecycleEvent) -> Unit) {
        // A listener registered twice runs twice per post.
        listeners += listener
    }

    @Synchronized
    fun unregister(listener: (ActivityLifecycleEvent) -> Unit) {
        // Only the same function object that was passed to register is found and removed.
        listeners -= listener
    }

    fun post(event: ActivityLifecycleEvent) {
        val current = synchronized(this) { listeners.toList() }
        // Listeners run on the posting thread in registration order, and an exception from one
        // stops those after it.
        current.forEach { it(event) }
    }

    companion object {
        private val instance = ActivityEventBus()

        @JvmStatic
        fun getInstance(): ActivityEventBus = instance
    }
}
