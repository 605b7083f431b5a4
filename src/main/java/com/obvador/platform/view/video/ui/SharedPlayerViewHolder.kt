package com.obvador.platform.view.video.ui

import androidx.media3.ui.PlayerView
import java.lang.ref.WeakReference

/** The player view that shows the shared player now, so that the next one to play can take it over. */
object SharedPlayerViewHolder {
    private var playerView: WeakReference<PlayerView>? = null

    fun get(): WeakReference<PlayerView>? = playerView

    fun set(playerView: WeakReference<PlayerView>?) {
        this.playerView = playerView
    }
}
