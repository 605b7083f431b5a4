/*
 * Checks the lookbook screen against the backend's data. Opened by link through the splash, it
 * shows two look pages and a shop-the-look dialog that lists catalogue products. Opened directly,
 * its hotspot starts the product detail screen, and an unknown lookbook id ends in an error
 * dialog. findByDescription walks the view tree to reach a hotspot by its content description.
 */
package com.obvador.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.viewpager.widget.ViewPager;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.account.AccountTestBase;
import com.obvador.app.client.view.lookbook.HotTopicLookBookActivity;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;
import org.junit.Test;

/** A lookbook shows its looks; a look's products come from the catalogue, and a hotspot opens its product. */
public class LookbookTest extends AccountTestBase {

    @Test
    public void aLookShowsItsProducts() throws Exception {
        // A returning customer: the launch pages were seen before.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("launchPagesViewed", true).commit();
        // The path segment fall picks the lookbook, and the title query carries its title, as in
        // the direct createIntent calls below.
        Drive d = open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://lookbook/fall?title=Fall"), app, SplashActivity.class));
        d.step("wait 1500");
        Activity a = d.top();
        assertEquals(HotTopicLookBookActivity.class, a.getClass());
        ViewPager pager = a.findViewById(R.id.activity_lookbook_viewpager);
        // The fall lookbook has two looks, one per pager page.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(shows(a, "look1"));

        d.step("click lookbook_page_shop_the_look");
        d.step("wait 500");
        // The products are checked in a dialog, not on the page itself.
        assertTrue(dialogShows("Zip Hoodie Black"));
        assertTrue(dialogShows("Ripped Skinny Jeans"));
    }

    @Test
    public void aHotspotOpensItsProduct() throws Exception {
        // Built directly from the screen's intent factory, without the splash.
        Drive d = open(HotTopicLookBookActivity.createIntent(app, "fall", "Fall"));
        d.step("wait 500");
        Activity a = d.top();
        // Hotspots are found by content description; this one reads Product 1006.
        android.view.View spot = findByDescription(a.getWindow().getDecorView(), "Product 1006");
        // findByDescription returns null when nothing matches, so this click would then throw a
        // NullPointerException.
        spot.performClick();
        // Only the started intent is checked; the product screen itself is not built.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity", next.getComponent().getClassName());
    }

    @Test
    public void anUnknownLookbookShowsTheError() throws Exception {
        Drive d = open(HotTopicLookBookActivity.createIntent(app, "nope", "Nope"));
        d.step("wait 500");
        assertTrue(dialogShows("Error"));
    }

    /**
     * Searches depth-first, each parent before its children, and returns the first view whose
     * description equals text exactly. A view without a description becomes the string "null"
     * through String.valueOf, so it does not match ordinary text.
     */
    private static android.view.View findByDescription(android.view.View v, String text) {
        if (text.contentEquals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof android.view.ViewGroup g) {
            for (int k = 0; k < g.getChildCount(); k++) {
                android.view.View found = findByDescription(g.getChildAt(k), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
