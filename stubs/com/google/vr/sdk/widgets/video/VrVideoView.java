// Stand-in for the Google VR video widget's VrVideoView (the library is not served): a plain view that keeps the
// loaded video, position and volume; it renders nothing.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

public class VrVideoView extends FrameLayout {
    public static class Options {
        public static final int TYPE_MONO = 1;
        public static final int FORMAT_DEFAULT = 1;
        public int inputType = TYPE_MONO;
        public int inputFormat = FORMAT_DEFAULT;
    }

    private VrVideoEventListener listener = new VrVideoEventListener();
    private Uri video;
    private long position;
    private float volume = 1f;
    private boolean playing;
    private int displayMode = 1;

    public VrVideoView(Context context) {
        super(context);
    }

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> listener.onClick());
    }

    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setEventListener(VrVideoEventListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void loadVideo(Uri uri, Options options) throws IOException {
        video = uri;
        position = 0;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    /**
     * Position changes only on loadVideo or seekTo and never advances, unlike Google VR, where
     * playback moves it and fires onCompletion.
     */
    public long getCurrentPosition() {
        return position;
    }

    public void playVideo() {
        playing = video != null;
    }

    public void pauseVideo() {
        playing = false;
    }

    public void resumeRendering() {
    }

    public void pauseRendering() {
    }

    public void shutdown() {
        playing = false;
        video = null;
    }
}
