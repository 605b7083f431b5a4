package com.obvador.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.account.AccountTestBase;
import com.obvador.app.client.view.liveselling.ui.LiveSellingActivity;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;
import org.junit.Test;

/** The live-selling list shows the live show and the recordings; a tap opens the show with its products and its sweepstakes page. */
public class LiveSellingTest extends AccountTestBase {

    @Test
    public void theListOpensAShowWithItsProducts() throws Exception {
        // A returning customer: the launch pages were seen before.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("launchPagesViewed", true).commit();
        Drive d = open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://live-selling"), app, SplashActivity.class));
        d.step("wait 1500");
        Activity a = d.top();
        assertEquals(LiveSellingActivity.class, a.getClass());
        assertTrue(shows(a, "LIVE: Live: new merch unboxing"));
        assertTrue(shows(a, "Hoodie haul"));

        d.step("click Hoodie haul");
        d.step("wait 800");
        RecyclerView products = a.findViewById(R.id.live_selling_recycler_view);
        assertEquals(View.VISIBLE, products.getVisibility());
        assertEquals(2, products.getAdapter().getItemCount());
        assertTrue(shows(a, "Zip Hoodie Black"));
        assertTrue(shows(a, "Anime Pullover Hoodie"));
        int[] at = new int[2];
        a.findViewById(android.R.id.content).getLocationInWindow(at);
        assertTrue("content below the action bar", at[1] >= ((androidx.appcompat.app.AppCompatActivity) a).getSupportActionBar().getHeight());

        d.step("back");
        d.step("back");
        assertTrue(a.isFinishing());
    }

    /** The show's product sheet, collapsed and opened again, shows its products again. */
    @Test
    public void theProductSheetOpenedAgainShowsTheProducts() throws Exception {
        Drive d = open(LiveSellingActivity.Companion.createIntent(app));
        d.step("click Hoodie haul");
        d.step("wait 800");
        Activity a = d.top();
        View sheet = a.findViewById(R.id.live_selling_bottom_sheet);
        RecyclerView products = a.findViewById(R.id.live_selling_recycler_view);
        sheet.performClick(); // opens
        d.step("wait 500");
        sheet.performClick(); // collapses: the products are hidden
        d.step("wait 500");
        assertEquals(View.GONE, products.getVisibility());
        sheet.performClick(); // opens again
        d.step("wait 500");
        assertEquals(View.VISIBLE, products.getVisibility());
        assertTrue(shows(a, "Zip Hoodie Black"));
    }

    /** The live show gives things away: its sweepstakes button opens the giveaway's content page. */
    @Test
    public void theLiveShowsSweepstakesOpensItsPage() throws Exception {
        Drive d = open(LiveSellingActivity.Companion.createIntent(app));
        d.step("click LIVE: Live: new merch unboxing");
        d.step("click Enter the sweepstakes");
        d.step("wait 1000");
        assertEquals("DynamicContentPageActivity", d.top().getClass().getSimpleName());
        d.step("click Live show sweepstakes"); // a text of that page (no such text: fails)
    }

    @Test
    public void aFailedLoadShowsTheErrorScreen() throws Exception {
        backend.stop();
        Drive d = open(LiveSellingActivity.Companion.createIntent(app));
        d.step("wait 500");
        assertEquals(View.VISIBLE, d.top().findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, d.top().findViewById(R.id.recycler_view).getVisibility());
    }
}
