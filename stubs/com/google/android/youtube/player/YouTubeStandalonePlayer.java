// Stand-in for the YouTube Android Player API (not served): an intent that plays the video in the YouTube app.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId))
                .setPackage(YouTubeIntents.YOUTUBE_PACKAGE)
                .putExtra("developer_key", developerKey);
    }
}
