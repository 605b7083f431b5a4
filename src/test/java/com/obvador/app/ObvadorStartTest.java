/*
 * Robolectric tests of where the splash activity routes the start, with the backend rule created
 * in its launch-pages-seen form. A shared helper sets up the splash and advances the main looper
 * in 50 ms steps, with real sleeps between, until the splash starts another activity. It returns
 * that intent, and the tests assert on its target class. The tests cover the plain start, the
 * settings it stores in preferences, settings given as system properties, web and app deep links,
 * and an unknown link that finishes the splash with a toast.
 */
package com.obvador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.hottopic.android.R;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.platform.model.PoqAppCloudSettings;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;
import com.obvador.platform.view.content.launchpages.view.LaunchPagesTrigger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Program B's start against its backend stand-in: splash, deep links, remote settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class ObvadorStartTest {
    /**
     * Full class name of the product screen, compared with the started intent's component by the
     * deep-link tests.
     */
    private static final String PRODUCT_SCREEN = "com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity";
    // Its URL is read when the network module first builds Retrofit, i.e. when the splash needs it.
    // A returning user: the onboarding launch pages were seen before (the onboarding test covers a new one).
    @Rule
    public final ObvadorStandIn backend = ObvadorStandIn.launchPagesViewed();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the splash until it starts the next screen (the backend answers on other threads). */
    private Intent startSplash(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the splash has begun its
        // work before the loop.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // At most 100 rounds of 50 ms of looper time plus 50 ms of sleep, about ten seconds,
        // before the helper fails.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Robolectric removes the intent it returns here, so each started screen is reported
            // once.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("the splash started no screen");
    }

    @Test
    public void splashGoesHomeOnceTheStartDownloadsAreDone() throws Exception {
        Intent next = startSplash(new Intent(app, SplashActivity.class));
        assertEquals("com.obvador.app.client.presentation.main.ui.HotTopicBottomNavigationActivity",
                next.getComponent().getClassName());
    }

    @Test
    public void remoteSettingsAreStoredUnderTheirKeys() throws Exception {
        // The splash is run only for the settings it stores on the way, and its next screen is not
        // checked.
        startSplash(new Intent(app, SplashActivity.class));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean("isStoriesCarouselOnHomeEnabled", false));
        assertEquals("My Account", prefs.getString("myAccountPageTitle", null));
        assertFalse(prefs.getBoolean("isNativeCheckoutEnabled", true)); // web checkout by default
        // Read as the app reads them: the key is the text of a string resource.
        assertEquals(2f, PoqAppCloudSettings.getInstance().getFloat(R.string.search_type_setting), 0f);
    }

    /** A run's stand-in settings reach native checkout and the force update (launch pages again, though seen). */
    @Test
    public void runSettingsReachNativeCheckoutAndForceUpdate() throws Exception {
        // Set before the splash starts and cleared in the finally block, so a failure here cannot
        // leave them set for later tests in the same JVM.
        System.setProperty("obvador.setting.isNativeCheckoutEnabled", "true");
        System.setProperty("obvador.minAppVersion", "2.0");
        try {
            Intent next = startSplash(new Intent(app, SplashActivity.class));
            assertEquals("com.obvador.app.client.view.onboarding.HotTopicLaunchPagesActivity", next.getComponent().getClassName());
            // The setting given as a property must reach preferences as true, while the other test
            // shows false by default.
            assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isNativeCheckoutEnabled", false));
        } finally {
            System.clearProperty("obvador.setting.isNativeCheckoutEnabled");
            System.clearProperty("obvador.minAppVersion");
            LaunchPagesTrigger.INSTANCE.setLaunchPages(null); // the pages held for a screen that this test does not open
        }
    }

    @Test
    public void webLinkOpensTheAppDeepLinkThatTheBackendResolves() throws Exception {
        // An http link under the backend's own base URL, which the splash resolves through the
        // backend before choosing a screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(backend.baseUrl() + "product/1001"), app, SplashActivity.class);
        Intent next = startSplash(link);
        assertEquals(PRODUCT_SCREEN, next.getComponent().getClassName());
    }

    @Test
    public void appDeepLinksEndOnTheirScreens() throws Exception {
        // Two separate splash runs, one per link, each checked on the screen it starts.
        Intent product = new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://products/1001"), app, SplashActivity.class);
        assertEquals(PRODUCT_SCREEN, startSplash(product).getComponent().getClassName());
        Intent cart = new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://cart"), app, SplashActivity.class);
        assertEquals("com.obvador.platform.view.checkout.cart.ui.CartActivity", startSplash(cart).getComponent().getClassName());
    }

    @Test
    public void unknownLinkEndsTheStartWithAMessage() throws Exception {
        // No screen is expected for this path, so the helper, which would throw, is not used, and
        // the loop waits for the splash to finish instead.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(backend.baseUrl() + "nowhere"), app, SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // The same 100-round budget as the helper, stopping as soon as the splash is finishing.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        // Checked for null first, so a missing toast fails on its own before the text comparison.
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.message_error_deeplink), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
