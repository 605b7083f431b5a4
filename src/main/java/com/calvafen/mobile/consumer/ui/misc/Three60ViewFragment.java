/*
 * Plays a mono 360-degree video from a link in a VrVideoView, with a volume toggle button and an
 * optional tap that changes display mode. newInstance arguments supply the link and the fullscreen
 * flag, and saved state overrides position, pause, mute and fullscreen after recreation. Playback
 * follows the lifecycle: onResume resumes rendering and plays, onPause pauses rendering, and
 * onDestroy shuts the view down. Views are bound through ButterKnife in onCreateView.
 */
package com.calvafen.mobile.consumer.ui.misc;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.vr.sdk.widgets.video.VrVideoEventListener;
import com.google.vr.sdk.widgets.video.VrVideoView;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.base.LoggingFragment;
import com.calvafen.mobile.consumer.util.Logger;

import java.io.IOException;

public class Three60ViewFragment extends LoggingFragment {
    private static final Logger LOG = new Logger(Three60ViewFragment.class);
    @BindView(R.id.video_view)
    VrVideoView vrVideoView;

    @BindView(R.id.btn_volume)
    ImageView volumeImageView;

    private String videoLink;
    /**
     * Set in onPause, cleared in onResume, and saved with the instance state.
     */
    private boolean isPaused = false;
    private boolean isMuted = false;
    /**
     * When true, a tap on the video sets display mode 2; it comes from the arguments, then from
     * saved state.
     */
    private boolean fullScreen;
    private static final String STATE_IS_MUTE = "STATE_IS_MUTE";
    private static final String STATE_FULL_SCREEN = "STATE_FULL_SCREEN";

    public static Three60ViewFragment newInstance(String link, boolean fullScreen) {
        Three60ViewFragment fragment = new Three60ViewFragment();

        Bundle args = new Bundle();
        args.putString("VideoLink", link);
        args.putBoolean("VideoFullScreen", fullScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_three60view, container, false);
        ButterKnife.bind(this, v);
        // Hides the widget's own info, fullscreen and stereo buttons, and volume starts at 0.
        vrVideoView.setInfoButtonEnabled(false);
        vrVideoView.setFullscreenButtonEnabled(false);
        vrVideoView.setStereoModeButtonEnabled(false);
        vrVideoView.setVolume(0.0f);
        vrVideoView.setEventListener(new VrVideoEventListener() {

            @Override
            public void onCompletion() {
                super.onCompletion();
                // Playback returns to the start when the video ends.
                vrVideoView.seekTo(0);
            }

            @Override
            public void onClick() {
                if (fullScreen) {
                    vrVideoView.setDisplayMode(2);
                }
            }
        });

       videoLink = getArguments().getString("VideoLink");
        fullScreen=getArguments().getBoolean("VideoFullScreen");

        // On recreation, restores position, pause, fullscreen and mute, then sets volume and icon
        // from the mute flag with the same mapping as onClickVolume.
        if (savedInstanceState != null) {
            vrVideoView.seekTo(savedInstanceState.getLong("progressTime"));
            isPaused = savedInstanceState.getBoolean("isPaused");
            if (isPaused) {
                vrVideoView.pauseVideo();
            }
            fullScreen = savedInstanceState.getBoolean(STATE_FULL_SCREEN);
            isMuted = savedInstanceState.getBoolean(STATE_IS_MUTE);
            vrVideoView.setVolume(isMuted ? 1.0f : 0.0f);
            volumeImageView.setImageResource(isMuted ? R.drawable.ic_volume_on : R.drawable.ic_volume_off);
        }

        VrVideoView.Options options = new VrVideoView.Options();
        options.inputType = VrVideoView.Options.TYPE_MONO;
        options.inputFormat = VrVideoView.Options.FORMAT_DEFAULT;
        // A null or empty link loads nothing; an IOException from loading is logged and not
        // rethrown.
        if (!TextUtils.isEmpty(videoLink)) {
            try {
                vrVideoView.loadVideo(Uri.parse(videoLink), options);
            } catch (IOException e) {
                LOG.errorWithException("Failed to load video", e);
            }
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        vrVideoView.resumeRendering();
        // Playback always starts on resume, and isPaused is cleared.
        vrVideoView.playVideo();
        isPaused = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in onCreateView.
        outState.putLong("progressTime", vrVideoView.getCurrentPosition());
        outState.putBoolean("isPaused", isPaused);
        outState.putBoolean(STATE_IS_MUTE, isMuted);
        outState.putBoolean(STATE_FULL_SCREEN, fullScreen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        vrVideoView.pauseRendering();
        isPaused = true;
    }

    @Override
    public void onDestroy() {
        // The video view is shut down before the base teardown runs.
        vrVideoView.shutdown();
        super.onDestroy();
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }

    @OnClick(R.id.btn_volume)
    public void onClickVolume() {
        // Flips the flag, sets volume 1.0 when it is true and 0.0 otherwise, and swaps the icon to
        // match.
        isMuted = !isMuted;
        vrVideoView.setVolume(isMuted ? 1.0f : 0.0f);
        volumeImageView.setImageResource(isMuted ? R.drawable.ic_volume_on : R.drawable.ic_volume_off);
    }
}
