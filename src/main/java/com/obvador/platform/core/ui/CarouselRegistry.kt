package com.obvador.platform.core.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/** Ties carousels to their screen's [lifecycle], so that they release their lists when it ends. */
class CarouselRegistry(private val lifecycle: Lifecycle) {
    fun register(carousel: LifecycleObserver) = lifecycle.addObserver(carousel)
}
