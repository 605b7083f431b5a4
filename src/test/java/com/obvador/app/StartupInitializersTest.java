/*
 * Robolectric tests with lazy application loading, so each setup can run the startup initializers
 * by hand before the application object exists and its onCreate runs. Setup starts a backend and
 * gives every initializer a context whose base is attached only when the application's queued
 * initializer work runs. It then stores the backend URL and the launch-pages flag in preferences.
 * The tests check the services the initializers configured, and that links from pushes,
 * attribution callbacks and in-app content navigation start the expected screens, mostly by way of
 * the splash.
 */
package com.obvador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import androidx.preference.PreferenceManager;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.client.appsflyer.HotTopicAppsflyerInitializer;
import com.obvador.app.client.navigation.AppNavigator;
import com.obvador.app.platform.AppLocator;
import com.obvador.app.platform.airship.AirshipInitializer;
import com.obvador.app.platform.airship.AirshipNotificationFactory;
import com.obvador.app.platform.data.analytics.facebook.FacebookAnalyticsInitializer;
import com.obvador.app.platform.data.analytics.firebase.FirebaseAnalyticsInitializer;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;
import com.obvador.platform.component.dynamiccontent.content.domain.model.actions.DynamicActionDeepLink;
import com.obvador.platform.content.dynamiccontent.actions.DynamicActionNavigator;
import com.obvador.platform.datadome.DataDomeManager;
import com.obvador.platform.datadome.di.DataDomeInitializer;
import com.obvador.platform.view.barcodescanner.di.BarcodeScannerInitializer;
import com.urbanairship.UAirship;
import deeplink.DeepLinkService;
import com.obvador.app.platform.di.InitializerRegistry;
import java.time.Duration;
import java.util.Map;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Program B started as on a device: androidx.startup's provider (which Robolectric does not run) runs the manifest's
 * initializers before HotTopicApplication.onCreate; then pushes' links (Airship, AppsFlyer) and in-app links open.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = HotTopicApplication.class)
public class StartupInitializersTest {
    /**
     * Full class name of the product screen that the product links must reach.
     */
    private static final String PRODUCT_SCREEN = "com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity";
    /**
     * Started afresh before each test and stopped after it.
     */
    private ObvadorBackend backend;
    private Application app;

    /**
     * The context that the provider hands the initializers: the Application. Robolectric makes it and runs its onCreate
     * in one go, so it is attached here as the first work that onCreate runs.
     */
    private static final class ProviderContext extends ContextWrapper {
        /**
         * With no base, this wrapper cannot serve calls that need a context until the queued work
         * attaches one.
         */
        ProviderContext() {
            super(null);
            // Inserted at index 0 so the attach runs before any other registered initializer work,
            // which may use this context.
            InitializerRegistry.INSTANCE.getInitializers().add(0, () -> {
                // AppLocator supplies the application context by then, and attachBaseContext
                // accepts a base only once, so this runs once per wrapper.
                attachBaseContext(AppLocator.getContext());
                return Unit.INSTANCE;
            });
        }
    }

    @Before
    public void startAsOnADevice() {
        backend = ObvadorBackend.start(0);
        Context provider = new ProviderContext();
        // Every initializer gets the same wrapper, in this order, while the application does not
        // yet exist.
        new BarcodeScannerInitializer().create(provider);
        new DataDomeInitializer().create(provider);
        new AirshipInitializer().create(provider);
        new FirebaseAnalyticsInitializer().create(provider);
        new FacebookAnalyticsInitializer().create(provider);
        new HotTopicAppsflyerInitializer().create(provider);
        app = RuntimeEnvironment.getApplication(); // HotTopicApplication.onCreate runs the queued work here
        // The backend URL and the launch-pages flag are stored once the application exists, before
        // any test starts a splash.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", backend.baseUrl())
                .putBoolean("launchPagesViewed", true).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent nextStarted() {
        // Returns and removes the next intent started through the application, so a second call
        // sees only later starts.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the splash until it starts the next screen (the backend answers on other threads). */
    private Intent startSplash(Intent intent) throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // About ten seconds at most: 100 rounds of 50 ms of looper time and 50 ms of sleep.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("the splash started no screen");
    }

    @Test
    public void initializersSetUpTheirServicesAsTheAppStarts() {
        assertTrue(KoinJavaComponent.<DataDomeManager>get(DataDomeManager.class).isInitialised());
        UAirship airship = UAirship.shared();
        assertTrue(airship.getPushManager().getNotificationProvider() instanceof AirshipNotificationFactory);
    }

    @Test
    public void airshipLinkOpensItsScreenThroughTheSplash() throws Exception {
        // The listener reports the link as handled, and what it starts is the splash, which the
        // helper then runs to reach the product screen.
        assertTrue(UAirship.shared().getDeepLinkListener().onDeepLink("hottopic://products/1001"));
        Intent opened = nextStarted();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PRODUCT_SCREEN, startSplash(opened).getComponent().getClassName());
    }

    @Test
    public void blankAirshipLinkOpensNothing() {
        // A blank link is declined with false, and nothing is queued to start.
        assertFalse(UAirship.shared().getDeepLinkListener().onDeepLink(" "));
        assertNull(nextStarted());
    }

    @Test
    public void appsflyerAppOpenOpensItsDeepLinkThroughTheSplash() throws Exception {
        DeepLinkService service = KoinJavaComponent.get(DeepLinkService.class);
        // The link travels under the af_dp key, and the splash that the service starts is run to
        // find the screen it opens.
        service.onAppOpenAttribution(Map.of("af_dp", "hottopic://cart"));
        assertEquals("com.obvador.platform.view.checkout.cart.ui.CartActivity", startSplash(nextStarted()).getComponent().getClassName());
        service.onAppOpenAttribution(Map.of("campaign", "winter")); // an app open without a link: nothing opens
        assertNull(nextStarted());
    }

    @Test
    public void dynamicContentLinksOpenTheirScreensInTheApp() {
        // A plain created Activity is enough as the navigation source, and the intents it starts
        // are read from its own shadow.
        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        // Each navigate call starts one intent, which the next assertion takes off the queue, so
        // the checks stay in step.
        DynamicActionNavigator navigator = new DynamicActionNavigator();
        navigator.navigate(screen, new DynamicActionDeepLink("hottopic://products/1001", null));
        assertEquals(PRODUCT_SCREEN, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        navigator.navigate(screen, new DynamicActionDeepLink("hottopic://orders", null));
        assertEquals("com.obvador.app.platform.presentation.order.history.view.OrderHistoryActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        navigator.navigate(screen, new DynamicActionDeepLink("https://example.com/sale", null));
        Intent web = shadowOf(screen).getNextStartedActivity(); // a web link opens on the web screen
        assertEquals("com.obvador.platform.view.webview.screen.ui.WebScreenActivity", web.getComponent().getClassName());
        // The web address travels in the keyUrl extra.
        assertEquals("https://example.com/sale", web.getStringExtra("keyUrl"));
        // An app link without a screen of its own goes back through the app's link handling (the splash).
        navigator.navigate(screen, new DynamicActionDeepLink("hottopic://somewhere", null));
        // Only the package is checked, since this intent targets the app rather than a named
        // screen.
        assertEquals(app.getPackageName(), shadowOf(screen).getNextStartedActivity().getPackage());
    }

    @Test
    public void openPageShowsTheContentPage() {
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        // The numeric page id comes back as the string extra pageId, so 7 becomes "7".
        new AppNavigator(home).openPage(7, "Sale");
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals("com.obvador.platform.content.dynamiccontent.view.DynamicContentPageActivity", page.getComponent().getClassName());
        assertEquals("7", page.getStringExtra("pageId"));
    }
}
