/*
 * Builds the play/pause screen for one station and keeps PlayerActivity.activePlayer pointing at
 * the player that was last started. When the view is created, it reuses the active player if that
 * player's station matches, so reopening a station shows the real state of that player instead of
 * creating a second one. Each press toggles the player, pauses a different active player first,
 * and redraws the button label from the player's state.
 */
package com.calvafen.mobile.consumer.radioplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Objects;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hottopic.android.R;

import fm.feed.android.playersdk.FeedAudioPlayer;

/**
 * Shows one Feed.fm station with a play/pause button. Playing makes this station's player the
 * active one; another station's player that was playing is paused first.
 */
public class RadioPlayerFragment extends Fragment {
    private static final String ARG_STATION = "station";

    private FeedAudioPlayer player;
    private Button playButton;

    /**
     * A null station is stored as it is, and onCreateView then shows the default station label.
     */
    public static RadioPlayerFragment newInstance(@Nullable String station) {
        RadioPlayerFragment fragment = new RadioPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATION, station);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_player, container, false);
        String station = getArguments() != null ? getArguments().getString(ARG_STATION) : null;
        FeedAudioPlayer active = PlayerActivity.activePlayer;
        // Objects.equals lets a null station match an active player whose station is also null.
        player = active != null && Objects.equals(station, active.getStation()) ? active : new FeedAudioPlayer(station);
        ((TextView) view.findViewById(R.id.radio_station)).setText(station != null ? station : getString(R.string.ui_radio_default_station));
        playButton = view.findViewById(R.id.radio_play_pause);
        playButton.setOnClickListener(v -> togglePlay());
        updateButton();
        return view;
    }

    private void togglePlay() {
        if (player.getState() == FeedAudioPlayer.State.PLAYING) {
            player.pause();
        } else {
            // Only a different player is paused, so pressing play on the active player just
            // resumes it.
            if (PlayerActivity.activePlayer != null && PlayerActivity.activePlayer != player) {
                PlayerActivity.activePlayer.pause();
            }
            // Pausing never clears activePlayer, so a paused player still counts as active and is
            // reused when its station is opened again.
            PlayerActivity.activePlayer = player;
            player.play();
        }
        updateButton();
    }

    private void updateButton() {
        playButton.setText(player.getState() == FeedAudioPlayer.State.PLAYING ? R.string.ui_radio_pause : R.string.ui_radio_play);
    }
}
