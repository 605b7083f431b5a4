package com.obvador.app.platform.util.imageloader

/** Told when an image load has finished, well or not. */
interface ImageLoadCallback {
    fun onSuccess()
    fun onError()
}
