package com.obvador.platform.view.video.ui

import com.obvador.platform.view.video.model.VideoData

/** A view that plays a video: given its data and told when the customer turns the sound on or off. */
interface VideoPlayerView {
    fun bind(videoData: VideoData, soundChanged: (Boolean) -> Unit)
    fun pause()
    fun play()
    fun setSoundEnabled(soundEnabled: Boolean)
}
