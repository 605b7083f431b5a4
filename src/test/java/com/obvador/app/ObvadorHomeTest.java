/*
 * Robolectric tests that start the app from its splash activity and follow it through the launch
 * pages, the home tab's content and the country switcher, with the backend JUnit rule serving the
 * app. Each test wraps a set-up activity in a Drive and issues text commands, and screens are
 * compared by simple class name. Two tests first store the launchPagesViewed preference so the
 * start skips the onboarding pages.
 */
package com.obvador.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.hottopic.android.drive.Drive;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.platform.domain.interactor.countryconfig.CountryConfigUseCase;
import com.obvador.app.platform.presentation.countrySwitcher.view.CountrySwitcherChangeCountryActivity;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Program B: launch pages, the home's content pages, the country switcher, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class ObvadorHomeTest {
    /**
     * As a JUnit rule, the backend is set up before each test and torn down after it.
     */
    @Rule
    public final ObvadorStandIn backend = new ObvadorStandIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Drive startFromSplash() throws Exception {
        // Builds and fully sets up the splash, then waits two seconds so it can move on before the
        // caller checks the top screen.
        Drive d = new Drive("BT", Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup());
        d.step("wait 2000");
        return d;
    }

    private static String screen(Drive d) {
        return d.top().getClass().getSimpleName();
    }

    @Test
    public void newUserGoesThroughTheLaunchPagesToHomeOnce() throws Exception {
        Drive d = startFromSplash();
        assertEquals("HotTopicLaunchPagesActivity", screen(d));
        android.app.Activity pages = d.top();
        // The two clicks walk the launch pages to their end, and the second one lands on home.
        d.step("click Next");
        d.step("click Allow notifications");
        assertEquals("HotTopicBottomNavigationActivity", screen(d));
        assertTrue(pages.isFinishing()); // back from home leaves the app

        // Seen once: the next start goes straight home.
        assertEquals("HotTopicBottomNavigationActivity", screen(startFromSplash()));
    }

    @Test
    public void homeShowsTheContentPagesAndBanners() throws Exception {
        // commit writes the flag synchronously, so it is stored before the splash reads
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("launchPagesViewed", true).commit();
        Drive d = startFromSplash();
        assertEquals("HotTopicBottomNavigationActivity", screen(d));
        d.step("click Not now"); // the notification sheet of a first home visit
        // The click fails if the home page lacks this text, which makes it an assertion that the
        // home content loaded.
        d.step("click New arrivals every week"); // a text of the backend's home page (no such text: fails)
        d.step("click Free shipping over $50"); // a banner whose action opens the sale content page
        d.step("wait 1000");
        assertEquals("DynamicContentPageActivity", screen(d));
        d.step("click Up to 30% off selected styles");
        d.step("back");
        d.step("click nav_item_third"); // the Sale tab
        d.step("wait 1000");
        d.step("click Up to 30% off selected styles"); // the sale page, in its own tab
        assertEquals("HotTopicBottomNavigationActivity", screen(d));
    }

    @Test
    public void changingTheCountryAsksThenRestartsTheAppInIt() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("launchPagesViewed", true).commit();
        // The switcher is opened directly, not through the splash, with the launch pages already
        // marked as seen.
        Drive d = new Drive("BC", Robolectric.buildActivity(CountrySwitcherChangeCountryActivity.class,
                CountrySwitcherChangeCountryActivity.Companion.createIntent(app)).setup());
        CountryConfigUseCase countries = KoinJavaComponent.get(CountryConfigUseCase.class);
        // The country use case is read before and after the switch, so the change is checked on
        // the configuration itself and not only on screen.
        assertEquals("us", countries.invoke().getId());
        d.step("click United States - English"); // the current country: nothing to change
        assertEquals("CountrySwitcherChangeCountryActivity", screen(d));
        d.step("click Canada - English");
        // Picking another country only takes effect once this confirmation is clicked.
        d.step("click Switch country");
        assertEquals("ca", countries.invoke().getId());
        // Two seconds lets the restarted start reach home.
        d.step("wait 2000");
        assertEquals("HotTopicBottomNavigationActivity", screen(d)); // started again from the splash
    }
}
