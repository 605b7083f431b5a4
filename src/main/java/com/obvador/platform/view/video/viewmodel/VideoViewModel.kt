package com.obvador.platform.view.video.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obvador.platform.view.video.model.VideoData

/** A video view's state: its data, whether the picture shows (else the first frame), buffering, sound track, error. */
open class VideoViewModel {
    val videoData = MutableLiveData<VideoData>()
    val isVideoVisible = MutableLiveData(false)
    val isBuffering = MutableLiveData(false)
    val hasAudio = MutableLiveData(false)
    val isError = MutableLiveData(false)

    fun setVideoData(videoData: VideoData) {
        this.videoData.value = videoData
        isError.value = false
    }

    fun setVideoVisible(visible: Boolean) {
        isVideoVisible.value = visible
    }

    fun onVideoError() {
        isError.value = true
        isVideoVisible.value = false
    }
}
