/*
 * Covers the onboarding screen in two cases. Opened by its link with the launch-pages flag set, it
 * shows two pages, and its next button starts the home screen, finishes, and records the flag
 * again. With the backend stopped it gets no pager adapter, and closing still finishes and records
 * the flag without starting anything. The flag lives in the default shared preferences and is
 * written with commit, so it is stored before the next screen reads it.
 */
package com.obvador.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.account.AccountTestBase;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;
import org.junit.Test;

/** Legacy onboarding: opened by its link from the splash, it shows the stand-in's onboarding pages. */
public class OnboardingTest extends AccountTestBase {
    /**
     * Home screen class, compared by name as a string.
     */
    private static final String HOME = "com.obvador.app.client.presentation.main.ui.HotTopicBottomNavigationActivity";

    @Test
    public void theOnboardingLinkShowsItsPagesAndNextGoesHome() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Set before launch so the splash sees a returning customer.
        prefs.edit().putBoolean("launchPagesViewed", true).commit();
        Drive d = open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://onboarding"), app, SplashActivity.class));
        d.step("wait 1500");
        Activity a = d.top();
        assertEquals("com.obvador.app.platform.view.main.onboarding.OnboardingActivity", a.getClass().getName());
        ViewPager pager = a.findViewById(R.id.onboarding_view_pager);
        // Two pages come from the backend.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(shows(a, "Welcome"));

        // Cleared before next is tapped, so the true read at the end proves the button wrote it
        // again.
        prefs.edit().remove("launchPagesViewed").commit();
        a.findViewById(R.id.onboarding_next_button).performClick();
        // The home screen is only recorded as started, not built.
        assertEquals(HOME, shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(prefs.getBoolean("launchPagesViewed", false));
    }

    @Test
    public void pagesThatFailToLoadLeaveThePagerEmptyAndCloseStillRecordsOnboardingSeen() throws Exception {
        // With the backend stopped, the pages cannot load.
        backend.stop();
        // Opened directly by class name, without the splash and without the flag set.
        Drive d = open(new Intent().setClassName(app, "com.obvador.app.platform.view.main.onboarding.OnboardingActivity"));
        d.step("wait 500");
        Activity a = d.top();
        // No adapter at all: a failed load leaves the pager unset, not fitted with an empty
        // adapter.
        assertNull(((ViewPager) a.findViewById(R.id.onboarding_view_pager)).getAdapter());

        ((com.obvador.app.platform.view.main.onboarding.pages.OnboardingPageFragment.Listener) a).onCloseClicked();
        assertTrue(a.isFinishing());
        // Unlike next, close starts no other screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        // The flag was never set in this test, so true here means closing wrote it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("launchPagesViewed", false));
    }
}
