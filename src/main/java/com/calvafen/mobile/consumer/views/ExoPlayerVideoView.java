/*
 * Plays one looping video from a URL in a controller-less PlayerView, starting muted, with a sound
 * icon that toggles the volume. Callers set the URL and then call prepare, which builds an
 * extractor media source and a new player. pause, play and the sound toggle do nothing while no
 * player exists, that is before prepare or after release. volume holds the level saved when muting
 * so that unmuting can restore it.
 */
package com.calvafen.mobile.consumer.views;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.hottopic.android.R;

import javax.annotation.Nullable;

public class ExoPlayerVideoView extends FrameLayout implements View.OnClickListener {

    private final Context context;
    private PlayerView playerView;

    private String url;
    /**
     * Passed to each new player, so playback starts as soon as the media is ready.
     */
    private boolean playWhenReady = true;
    /**
     * While true the player is muted and a click restores the volume; setMediaSource resets it to
     * true because every new player starts at volume 0.
     */
    private boolean soundOn = true;
    private float volume;
    private ImageView soundIcon;

    @Nullable private SimpleExoPlayer player;
    /**
     * Tracks only calls to pause and play, not the player's own playback state.
     */
    private boolean paused = false;

    public ExoPlayerVideoView(final Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ExoPlayerVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.exoplayer_video_view, this);
        this.playerView = findViewById(R.id.exoplayer_view);
        this.soundIcon = findViewById(R.id.sound_icon);
        this.soundIcon.setOnClickListener(this);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void prepare() {
        MediaSource mediaSource = new ExtractorMediaSource
                .Factory(new DefaultDataSourceFactory(context,getUserAgent()))
                .createMediaSource(Uri.parse(this.url));

        this.setMediaSource(mediaSource);
    }

    /**
     * Frees the player and clears the reference, so later calls see no player and a later prepare
     * builds a fresh one.
     */
    public void release() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (this.player == null) {
            return;
        }
        if (this.soundOn) {
            this.player.setVolume(this.volume);
            this.soundIcon.setImageDrawable(getResources().getDrawable(R.drawable.sound));
            this.soundIcon.setContentDescription(getContext().getString(R.string.sound_icon_unmute));
        } else {
            this.volume = this.player.getVolume();
            this.player.setVolume(0);
            this.soundIcon.setImageDrawable(getResources().getDrawable(R.drawable.sound_mute));
            this.soundIcon.setContentDescription(getContext().getString(R.string.sound_icon_mute));
        }
        this.soundOn = !this.soundOn;
    }

    public void pause() {
        if (this.player == null) {
            return;
        }
        this.paused = true;
        this.player.setPlayWhenReady(false);
    }

    public void play() {
        if (this.player == null) {
            return;
        }
        this.paused = false;
        this.player.setPlayWhenReady(true);
    }

    public boolean isPaused() {
        return  this.paused;
    }

    private String getUserAgent() {
        final String appName = context.getString(R.string.app_name);
        String version;

        try {
            final String packageName = context.getPackageName();
            final PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            version = "?";
        }

        // Yields a string such as 'AppName/1.2 (Linux;Android 10) ExoPlayerLib/2.9.3', with '?' as
        // the version when the package lookup fails.
        return appName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.9.3";
    }

    private void setMediaSource(MediaSource mediaSource) {
        this.player = ExoPlayerFactory.newSimpleInstance(this.context, new DefaultTrackSelector());
        this.playerView.setPlayer(this.player);
        this.player.setPlayWhenReady(this.playWhenReady);

        // The default volume is saved before muting, so the first unmute click has a level to
        // restore.
        this.volume = this.player.getVolume();
        this.player.setVolume(0);
        if (!this.soundOn) {
            this.soundOn = true;
            this.soundIcon.setImageDrawable(getResources().getDrawable(R.drawable.sound_mute));
            this.soundIcon.setContentDescription(getContext().getString(R.string.sound_icon_mute));
        }
        // Loops the clip indefinitely.
        this.player.setRepeatMode(Player.REPEAT_MODE_ALL);

        this.player.prepare(mediaSource);
        playerView.setUseController(false);
    }
}
