package com.calvafen.mobile.consumer.radioplayer;

import android.content.Context;
import android.os.Bundle;

import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.base.AbstractStyledActivity;

import java.util.Locale;

import fm.feed.android.playersdk.FeedAudioPlayer;

/**
 * Full-screen Feed.fm radio player for the station named by the "STATION" extra. The player that
 * last played is kept in activePlayer, so other screens can pause it and analytics can report it.
 */
public class PlayerActivity extends AbstractStyledActivity {
    public static FeedAudioPlayer activePlayer;

    /**
     * "stopped" until a station has been opened, then the player's state in lower case.
     */
    public static String getPlayerState(Context context) {
        return activePlayer == null ? "stopped" : activePlayer.getState().name().toLowerCase(Locale.US);
    }

    public static String getClientId() {
        return activePlayer == null ? "" : activePlayer.getClientId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stores);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, RadioPlayerFragment.newInstance(getIntent().getStringExtra("STATION")))
                    .commit();
        }
    }

    @Override
    protected String getPageName() {
        return "RADIO_PLAYER";
    }
}
