/*
 * Drives deep links through the launcher and checks which screen ends up on top. The url and
 * YouTube links land in the in-app web screen, whose last loaded address is read through
 * Robolectric's WebView shadow. The radio links open the player. Each test builds an ACTION_VIEW
 * intent aimed at WaitForMobileConfigActivity, so every link passes through the same launcher
 * before it is routed.
 */
package com.calvafen.mobile.consumer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.calvafen.mobile.consumer.ATestBase;
import com.calvafen.mobile.consumer.radioplayer.PlayerActivity;
import com.calvafen.mobile.consumer.ui.misc.WebViewActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import org.junit.Test;

/** Web, YouTube and radio links given to the launcher open their screens. */
public class WebLinksTest extends ATestBase {
    /**
     * The component is set explicitly, so the intent goes to WaitForMobileConfigActivity instead
     * of being resolved by its data. The link travels as the intent's data.
     */
    private void openLink(String link) throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(link), app(), WaitForMobileConfigActivity.class));
    }

    /**
     * Depth-first search that checks v itself before its children in index order. It returns the
     * first WebView found, or null when the tree holds none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView w) return w;
        // The instanceof pattern in the loop condition binds g and also ends the loop at once for
        // a leaf view, so plain views are never indexed.
        for (int k = 0; v instanceof ViewGroup g && k < g.getChildCount(); k++) {
            WebView w = webView(g.getChildAt(k));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void urlLinkLoadsThePageInTheWebView() throws Exception {
        // Uri.encode keeps the page address's colon and slashes inside a single path segment of
        // the link.
        String page = backend.baseUrl() + "img/tee-nightwave.png";
        openLink("hottopic://url/" + Uri.encode(page));
        assertTrue(drive.top() instanceof WebViewActivity);
        // Comparing with startsWith instead of equals leaves room for anything the web screen
        // appends to the address.
        assertTrue(shadowOf(webView(drive.top().getWindow().getDecorView())).getLastLoadedUrl().startsWith(page));
    }

    @Test
    public void youTubeLinkWithoutTheAppFallsBackToTheWebView() throws Exception {
        openLink("hottopic://youtube/" + Uri.encode("https://www.youtube.com/watch?v=abc123"));
        assertTrue(drive.top() instanceof WebViewActivity);
        // the page gets the app's default tracking parameters
        Uri loaded = Uri.parse(shadowOf(webView(drive.top().getWindow().getDecorView())).getLastLoadedUrl());
        // Reading query parameters by name checks that the video id survived next to the added
        // parameters, whatever their order.
        assertEquals("abc123", loaded.getQueryParameter("v"));
        assertEquals("android", loaded.getQueryParameter("utm_medium"));
    }

    @Test
    public void radioLinkPlaysItsStation() throws Exception {
        // The last path segment names the station, and the player shows that name once it is
        // playing.
        openLink("hottopic://feedfm/rock");
        assertTrue(drive.top() instanceof PlayerActivity);
        step("click Play");
        assertShows("rock", "Pause");
        // The player state is also read from the application, so the check goes beyond the Pause
        // label.
        assertEquals("playing", PlayerActivity.getPlayerState(app()));
    }

    @Test
    public void radioLinkReopenedOnThePlayingDefaultStationShowsPause() throws Exception {
        openLink("hottopic://feedfm");
        step("click Play");
        assertShows("Pause");
        openLink("hottopic://feedfm"); // the station's screen made again, its audio still playing
        assertTrue(drive.top() instanceof PlayerActivity);
        assertShows("Pause");
    }
}
