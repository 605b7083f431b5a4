package com.obvador.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.hottopic.android.drive.Drive;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Program B from its splash: launch pages (B1) and the home's content pages (B2), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class ObvadorHomeTest {
    private ObvadorBackend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = ObvadorBackend.start(0);
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", backend.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Drive startFromSplash() throws Exception {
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
        d.step("click Next");
        d.step("click Allow notifications");
        assertEquals("HotTopicBottomNavigationActivity", screen(d));

        // Seen once: the next start goes straight home.
        assertEquals("HotTopicBottomNavigationActivity", screen(startFromSplash()));
    }

    @Test
    public void homeTabsShowTheBackendsContentPages() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("launchPagesViewed", true).commit();
        Drive d = startFromSplash();
        assertEquals("HotTopicBottomNavigationActivity", screen(d));
        d.step("click Not now"); // the notification sheet of a first home visit
        d.step("click New arrivals every week"); // a text of the backend's home page (no such text: fails)
        d.step("click Sale");
        d.step("wait 1000");
        d.step("click Up to 30% off selected styles"); // the sale page, in its own tab
        assertEquals("HotTopicBottomNavigationActivity", screen(d));
    }
}
