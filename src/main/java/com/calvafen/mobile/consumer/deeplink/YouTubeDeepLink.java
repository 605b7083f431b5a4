/*
 * Deep link to a YouTube video whose decoded path holds the full video URL. It plays in the
 * standalone YouTube player when the app is installed and the URL has a v parameter, and otherwise
 * opens the URL in WebViewActivity.
 */
package com.calvafen.mobile.consumer.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;

public class YouTubeDeepLink extends DeepLink {
    private final String url;

    public YouTubeDeepLink(Uri uri) {
        if (!extractHost(uri).equalsIgnoreCase("youtube")) {
            throw new IllegalArgumentException("Resource type isn't youtube");
        }

        url = Uri.decode(extractPath(uri));
        if (url == null) {
            throw new IllegalArgumentException("No url");
        }
    }

    @Override
    public Intent createIntent(Context context) {
        String videoId = getVideoId();
        if (
            !YouTubeIntents.isYouTubeInstalled(context) ||
            videoId == null) {
            // Use web view as fallback
            return WebViewActivity.createIntent(context, url);
        }
        // The context is cast to Activity, so this branch needs an Activity context.
        return YouTubeStandalonePlayer.createVideoIntent(
                (Activity)context,
                context.getResources().getString(R.string.apikey_google),
                videoId
        );
    }

    @Override
    protected String getResourcePath() {
        return "youtube/" + Uri.encode(url);
    }

    public String getVideoId() {
        // Reads the v query parameter, so a URL ending in watch?v=abc gives "abc"; without that
        // parameter the result is null.
        return Uri.parse(url).getQueryParameter("v");
    }

    public static String decodeUrl(String url) {
        // Applies the same path extraction and decoding as the constructor to a raw URI string,
        // but without the host check.
        return Uri.decode(extractPath(Uri.parse(url)));
    }
}
