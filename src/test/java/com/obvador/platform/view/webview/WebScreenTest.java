package com.obvador.platform.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import com.hottopic.android.R;
import com.obvador.account.AccountTestBase;
import com.obvador.platform.view.webview.screen.ui.WebScreenActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The web screen opens a page of the site under its title; a link that is no web page shows the error screen. */
public class WebScreenTest extends AccountTestBase {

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
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Size guide", ((AppCompatActivity) a).getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, a.findViewById(R.id.error_screen).getVisibility());
    }

    @Test
    public void aLinkThatIsNoWebPageShowsTheErrorScreen() {
        Activity a = openWebScreen("mailto:help@example.com", null);
        WebView web = a.findViewById(R.id.webView);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.error_screen).getVisibility());
    }
}
