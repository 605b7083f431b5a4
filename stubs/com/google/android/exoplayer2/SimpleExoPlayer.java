// Stand-in for ExoPlayer 2 (before 2.12, not served): plays a MediaSource's URI through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Plays one URI through android.media.MediaPlayer, looping unless repeat is off; unlike ExoPlayer,
 * it offers no listeners, so errors go unreported.
 */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;
    private boolean prepared;
    private float volume = 1f;
    private int repeatMode = REPEAT_MODE_OFF;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void prepare(MediaSource mediaSource) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        mediaPlayer.setVolume(volume, volume);
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) {
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(context, mediaSource.getUri());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer == null || !prepared) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
    }

    /** Called by PlayerView to show the video. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
