/*
 * Robolectric tests of the web screen and its WebViewLayout against the backend from the account
 * test base. A size guide page is loaded under its title with the error screen hidden. With
 * location permission granted, a geolocation prompt is answered with allow. A mailto link loads
 * nothing and shows the error screen. Headers given in the settings reach the load call.
 */
package com.obvador.platform.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import com.hottopic.android.R;
import com.obvador.account.AccountTestBase;
import com.obvador.platform.view.webview.layout.model.WebSettings;
import com.obvador.platform.view.webview.layout.ui.WebViewLayout;
import com.obvador.platform.view.webview.screen.ui.WebScreenActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The web screen opens a page of the site under its title; a link that is no web page shows the error screen. */
public class WebScreenTest extends AccountTestBase {

    /**
     * Idles the main looper after setup so that any loading posted during creation has run before
     * the test checks anything.
     */
    private Activity openWebScreen(String url, String title) {
        Activity a = Robolectric.buildActivity(WebScreenActivity.class,
                WebScreenActivity.WebScreenLauncher.createIntent(app, url, title)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void webScreenLoadsItsPage() {
        String url = backend.baseUrl() + "web/size-guide";
        Activity a = openWebScreen(url, "Size guide");
        WebView web = a.findViewById(R.id.webView);
        // The WebView shadow records the last URL passed to a load call.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Size guide", ((AppCompatActivity) a).getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, a.findViewById(R.id.error_screen).getVisibility());
    }

    /** A page that asks for the device's position is allowed it once the app has location access. */
    @Test
    public void aPageAskingForThePositionGetsItWithLocationAccess() {
        // The permission is granted before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity a = openWebScreen(backend.baseUrl() + "web/size-guide", "Size guide");
        WebView web = a.findViewById(R.id.webView);
        List<Boolean> allowed = new ArrayList<>();
        // Calls the screen's chrome client directly with the backend origin and records the allow
        // flag it passes back.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(backend.baseUrl(), (origin, allow, retain) -> allowed.add(allow));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one answer, and it allows the request.
        assertEquals(List.of(true), allowed);
    }

    @Test
    public void aLinkThatIsNoWebPageShowsTheErrorScreen() {
        // No title is given for the mailto link.
        Activity a = openWebScreen("mailto:help@example.com", null);
        WebView web = a.findViewById(R.id.webView);
        // Nothing is loaded into the WebView for this link.
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.error_screen).getVisibility());
    }

    /** A page given with request headers is asked for with those headers. */
    @Test
    public void aPageGivenWithHeadersIsAskedForWithThem() {
        // The layout is built on the application with no attributes and no activity.
        WebViewLayout layout = new WebViewLayout(app, null);
        String url = backend.baseUrl() + "web/size-guide";
        layout.applySettings(new WebSettings(url, "Size guide", Map.of("X-Store", "12")), null);
        assertEquals(url, shadowOf(layout.getWebView()).getLastLoadedUrl());
        // The header map given in the settings reaches the load call unchanged.
        assertEquals(Map.of("X-Store", "12"), shadowOf(layout.getWebView()).getLastAdditionalHttpHeaders());
    }
}
