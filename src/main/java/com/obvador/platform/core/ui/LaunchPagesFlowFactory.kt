package com.obvador.platform.core.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Events of the launch pages screens, by code: [PAGES_SHOWN] once pages are on screen. */
object LaunchPagesFlowFactory {
    const val PAGES_SHOWN = 24

    private val events = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 4)

    fun createPagesFlow(): Flow<Int> = events

    fun post(event: Int) {
        events.tryEmit(event)
    }
}
