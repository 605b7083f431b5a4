/*
 * Checks that the authenticated web view screen loads an account page only for a signed-in
 * customer, and that it hands that page a session cookie the backend accepts. It also checks that
 * a saved-password link inside a web page closes that page and opens login, and that the product
 * page's web view fragment loads its URL with JavaScript on and the app's user-agent suffix. Each
 * test builds activities under Robolectric with the backend and helpers inherited from
 * AccountTestBase. It then waits through await until asynchronous loading settles, and only then
 * asserts.
 */
package com.obvador.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import com.hottopic.android.R;
import com.obvador.account.AccountTestBase;
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository;
import com.obvador.app.client.presentation.login.HotTopicLoginActivity;
import com.obvador.app.client.presentation.webview.HotTopicWebViewActivity;
import com.obvador.app.client.presentation.webview.HotTopicWebViewAuthActivity;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;

/** A web page opened from the app is signed in with the customer's session cookie. */
public class WebTest extends AccountTestBase {

    /**
     * Polls the condition up to 100 times. Each round advances the paused main looper by 50 ms of
     * simulated time and sleeps 30 ms of real time, so that work on other threads, such as HTTP
     * calls, can progress. A condition that never holds stops after about 5 s simulated and 3 s
     * real time without failing, and the assertion that follows reports it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
    }

    private Activity openPage(String url) throws InterruptedException {
        // The auth intent carries the title Account and the page URL. setup() takes the activity
        // through creation to resumed before the wait starts.
        Activity a = Robolectric.buildActivity(HotTopicWebViewAuthActivity.class,
                HotTopicWebViewAuthActivity.createAuthIntent(app, "Account", url)).setup().get();
        // The progress bar leaving the VISIBLE state is taken as the end of loading, whether the
        // page was loaded or refused.
        await(() -> a.findViewById(R.id.activity_poq_web_view_progress_bar).getVisibility() != android.view.View.VISIBLE);
        return a;
    }

    @Test
    public void signedInCustomerSeesThePageSignedIn() throws Exception {
        // The account has to exist at the backend before the repository can log in with the same
        // email and password.
        registerAtBackend("ann@example.com", "Secret123!");
        // A one-element array lets the subscribe lambda set a flag, which a plain local could not,
        // since captured locals must be effectively final.
        boolean[] done = {false};
        ((HotTopicAccountRepository) KoinJavaComponent.get(HotTopicAccountRepository.class))
                .login("ann@example.com", "Secret123!").subscribe(p -> done[0] = true);
        // The login result arrives asynchronously, so the page is opened only after the subscriber
        // has run.
        await(() -> done[0]);

        String url = backend.baseUrl() + "web/account";
        Activity a = openPage(url);
        WebView web = a.findViewById(R.id.activity_poq_web_view_the_web_view);
        // The web view must have been asked to load exactly the requested URL.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // The cookie manager's cookie for this URL must include the session cookie set by the
        // login.
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(cookie, cookie.contains("ht_session="));
        // Replaying that cookie on a plain HTTP request to the same URL shows that the backend
        // accepts it as the registered customer's session, because the returned page names the
        // registered email.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", cookie);
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Signed in as ann@example.com"));
        }
    }

    @Test
    public void withoutSignInThePageIsNotLoaded() throws Exception {
        // No login happens in this test, so the customer is a guest.
        Activity a = openPage(backend.baseUrl() + "web/account");
        WebView web = a.findViewById(R.id.activity_poq_web_view_the_web_view);
        // A null last-loaded URL means the web view was never asked to load anything; the sign-in
        // prompt is shown instead.
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertTrue(dialogShows("Please sign in"));
    }

    @Test
    public void savedPasswordPageLeadsToSignInWithItsNote() throws Exception {
        com.hottopic.android.drive.Drive d = open(HotTopicWebViewActivity.createWebViewIntent(app, "Reset password",
                backend.baseUrl() + "web/account"));
        HotTopicWebViewActivity page = (HotTopicWebViewActivity) d.top();
        // shouldOverrideUrlLoading is called directly with the page's post-save link, in place of
        // a tap inside the web page.
        page.shouldOverrideUrlLoading(page.findViewById(R.id.activity_poq_web_view_the_web_view),
                backend.baseUrl() + "reset-password/save?token=t1"); // the page's own link once the new password is saved
        // The short wait lets the web page finish and the login screen start; that login screen
        // must then show its reset-password note.
        d.step("wait 300");
        assertTrue(page.isFinishing());
        assertEquals(HotTopicLoginActivity.class, d.top().getClass());
        assertEquals(android.view.View.VISIBLE, d.top().findViewById(R.id.reset_password_note).getVisibility());
    }

    @Test
    public void productDetailsWebPageCarriesTheAppsUserAgent() throws Exception {
        // The product page is built for product 1001. Its nav host is then sent to the web view
        // fragment, with the URL passed under the url key.
        android.content.Intent intent = com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity.Companion.createIntent(app,
                com.obvador.platform.core.navigation.ProductDetailArgs.Companion.create("1001", null, null, null, "test", null, false, null));
        Activity product = Robolectric.buildActivity(com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity.class, intent).setup().get();
        String url = backend.baseUrl() + "web/product-1001";
        android.os.Bundle args = new android.os.Bundle();
        args.putString("url", url);
        androidx.navigation.Navigation.findNavController(product, R.id.nav_host_fragment).navigate(R.id.webViewFragment, args);
        // idle() runs the queued navigation work, so the fragment and its web view exist before
        // the lookup below.
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = product.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The assertion message prints the full user-agent string if the suffix check fails.
        assertTrue(web.getSettings().getUserAgentString(), web.getSettings().getUserAgentString().endsWith(" HotTopic/Android"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}
