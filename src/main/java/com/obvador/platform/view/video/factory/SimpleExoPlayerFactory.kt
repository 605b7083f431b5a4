package com.obvador.platform.view.video.factory

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import com.obvador.platform.view.video.model.VideoData

/**
 * The one player the app's video views share: made for a video (looping, prepared), handed to
 * the next video that asks; the video it was taken from is told by [invalidatedVideo].
 */
open class SimpleExoPlayerFactory(private val context: Context) {
    private var player: ExoPlayer? = null
    private var videoId: String? = null
    private val invalidated = MutableLiveData<String>()

    fun invalidatedVideo(): LiveData<String> = invalidated

    fun hasPlayerFor(videoData: VideoData): Boolean = player != null && videoId == videoData.id

    fun getPlayer(): Player? = player

    fun createPlayer(videoData: VideoData): Player {
        player?.takeIf { hasPlayerFor(videoData) }?.let { return it }
        player?.release()
        videoId?.let { invalidated.value = it }
        val uri = when (videoData) {
            is VideoData.Url -> Uri.parse(videoData.url)
            is VideoData.LocalRaw -> RawResourceDataSource.buildRawResourceUri(videoData.rawId)
        }
        return ExoPlayer.Builder(context).build().also {
            it.setMediaItem(MediaItem.fromUri(uri))
            it.repeatMode = Player.REPEAT_MODE_ONE
            it.playWhenReady = videoData.playWhenReady
            it.prepare()
            player = it
            videoId = videoData.id
        }
    }
}
