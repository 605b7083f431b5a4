/*
 * Drives the content-page screens under Robolectric. Each test sends a view link to the splash
 * screen, takes the intent the splash starts next, and builds that screen from it by hand, because
 * Robolectric records started activities rather than launching them. Loading is asynchronous, so
 * waitFor advances the main looper in small steps until a condition holds and fails after 100
 * rounds. The tests check the html handed to the web view, the action bar's title and up arrow, a
 * page list whose row opens a detail page by id, and the error dialog shown for an unknown page
 * id.
 */
package com.obvador.app.platform.view.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.hottopic.android.R;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Legacy content page: a hottopic://pages/{id} link from the start opens PageDetailActivity with the page's html, under its title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class PageDetailTest {
    @Rule
    public final ObvadorStandIn backend = ObvadorStandIn.launchPagesViewed();
    /**
     * The application Robolectric created for the current test, fetched again in setUp before each
     * test; every intent here is built with it as the context.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Polls in up to 100 rounds. Each round first advances the main looper by 50 ms of simulated
     * time so posted and delayed work runs, then checks the condition, then sleeps 50 ms of real
     * time so other threads get time to finish. A condition that never holds fails after about 5 s
     * of looper time and 5 s of sleep.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The splash resolves the link; the screen it starts is then opened with that intent. */
    private Activity openFromStart(String link) throws InterruptedException {
        // Shorthand for the usual case, where the link must lead to the page detail screen.
        return openFromStart(link, PageDetailActivity.class);
    }

    private <T extends Activity> T openFromStart(String link, Class<T> screen) throws InterruptedException {
        // An explicit ACTION_VIEW intent aimed at the splash, with the link as its data, the way
        // an incoming link arrives.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link), app, SplashActivity.class);
        // setup() runs the whole create, start and resume sequence, so the splash reads the link
        // at once.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // A one-slot array, because the lambda may only capture effectively final locals but still
        // has to hand back the intent it found.
        Intent[] next = new Intent[1];
        // The splash may route only after asynchronous work, so its next started intent is polled;
        // getNextStartedActivity also removes that intent from the recorded queue.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Fails here if the link was routed to any screen other than the expected one.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // Nothing is launched by Robolectric, so the target screen is built from that same intent,
        // with its data and extras.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    @Test
    public void pageLinkShowsThePageHtml() throws Exception {
        Activity page = openFromStart("hottopic://pages/2?title=Privacy");
        WebView webView = page.findViewById(R.id.page_web_view);
        // The html reaches the web view only after loading, so this waits until
        // loadDataWithBaseURL has been called at all.
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("We keep your data safe."));
        // For pages/2?title=Privacy the id is 2 and the title query parameter becomes the activity
        // title, Privacy.
        assertEquals("Privacy", page.getTitle().toString());
        assertShowsTitleAndUp((AppCompatActivity) page, "Privacy");
        assertEquals("Cart", ((android.widget.TextView) page.findViewById(R.id.action_menu)).getText().toString()); // the bag action's word
    }

    /** The screen's action bar shows its title and the up arrow. */
    private static void assertShowsTitleAndUp(AppCompatActivity screen, String title) {
        ActionBar bar = screen.getSupportActionBar();
        assertTrue(bar.isShowing());
        assertEquals(title, bar.getTitle().toString());
        // The display options are a bit set; a non-zero AND with DISPLAY_HOME_AS_UP means the up
        // arrow is enabled, whatever other bits are set.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void pageListShowsSubPagesAndOpensOne() throws Exception {
        ModularPageListActivity list = openFromStart("hottopic://page-list/1?title=Help", ModularPageListActivity.class);
        assertEquals("Help", list.getTitle().toString());
        assertShowsTitleAndUp(list, "Help");
        // The list is taken as the first child of the fragment container, so this cast assumes the
        // fragment's root view is a ListView.
        ListView pages = (ListView) ((android.view.ViewGroup) list.findViewById(R.id.fragment_container)).getChildAt(0);
        // The adapter appears only once the sub-pages have loaded.
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        // Row 1 is the row clicked below.
        assertEquals("Returns", pages.getAdapter().getItem(1));
        // performItemClick goes through the list's item click listener, which must start the
        // detail screen.
        shadowOf(pages).performItemClick(1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(PageDetailActivity.class.getName(), opened.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing id extra fails instead of passing; row 1
        // must carry page id 12.
        assertEquals(12, opened.getIntExtra("keyPageId", 0));
        // This detail screen is built directly from the list's intent, without the splash.
        WebView webView = Robolectric.buildActivity(PageDetailActivity.class, opened).setup().get().findViewById(R.id.page_web_view);
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Return within 30 days."));
    }

    @Test
    public void missingPageShowsAnErrorDialog() throws Exception {
        // Page 99 is not served, and the link has no title; only the dialog is checked, not any
        // screen content.
        openFromStart("hottopic://pages/99");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
