package com.obvador.platform.view.video.viewmodel

import androidx.lifecycle.ViewModel
import com.obvador.platform.view.video.model.ProductVideo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The product video screen: the video shown and whether its sound is on (first as the video asks, then as the customer turns it). */
open class PdpVideoViewModel : ViewModel() {
    private val _soundState = MutableStateFlow(false)
    val soundState: StateFlow<Boolean> = _soundState
    var productVideo: ProductVideo? = null
        private set

    fun setProductVideo(productVideo: ProductVideo) {
        if (this.productVideo == null) _soundState.value = productVideo.videoData.soundEnabled
        this.productVideo = productVideo
    }

    fun soundChange(soundEnabled: Boolean) {
        _soundState.value = soundEnabled
    }
}
