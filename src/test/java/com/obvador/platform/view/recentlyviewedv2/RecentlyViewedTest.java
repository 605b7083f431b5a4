/*
 * Robolectric tests of the recently viewed feature, run against a backend rule that serves product
 * data. Each test opens product detail screens first, so the history they leave behind is what the
 * carousel, the recently viewed screen and the home then show. In the first two tests 1001 must be
 * opened before 1003, because the assertions depend on that order and count. Started activities
 * are only recorded, so each test builds the next screen from the recorded intent or drives the
 * app through text steps.
 */
package com.obvador.platform.view.recentlyviewedv2;

import static com.obvador.platform.view.product.detail.ProductDetailTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;
import com.obvador.app.client.view.product.detail.ui.HotTopicProductDetailActivity;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;
import com.obvador.platform.core.navigation.ProductDetailArgs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A product seen on its detail screen shows up in the recently viewed carousel of the next one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HotTopicApplication.class)
public class RecentlyViewedTest {
    /**
     * Serves the product, search and page data that every screen in these tests loads.
     */
    @Rule
    public final ObvadorStandIn backend = new ObvadorStandIn();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Opens the detail screen for the given product ID and returns only once the product name has
     * been filled in. Callers rely on that wait so the product is shown, and counted as seen,
     * before the next one is opened.
     */
    private Activity open(String productId) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(HotTopicProductDetailActivity.class,
                HotTopicProductDetailActivity.Companion.createIntent(app,
                        ProductDetailArgs.Companion.create(productId, null, null, null, "test", null, false, null))).setup().get();
        TextView name = activity.findViewById(R.id.product_detail_name);
        await(() -> name.getText().length() > 0);
        return activity;
    }

    @Test
    public void aSeenProductIsRecentlyViewedOnTheNext() throws Exception {
        Activity first = open("1001");
        View firstCarousel = first.findViewById(R.id.recently_viewed_view);
        // The first product has no earlier products, so the first child of the recently viewed
        // view stays hidden.
        assertEquals(View.GONE, ((android.view.ViewGroup) firstCarousel).getChildAt(0).getVisibility());

        Activity second = open("1003");
        View carousel = second.findViewById(R.id.recently_viewed_product_carousel_recycler_view);
        RecyclerView list = carousel.findViewById(R.id.recycler_view);
        // The count is 1, not 2: only 1001, seen earlier, is listed on the screen for 1003.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand at 1080 by 600 so that its first item view
        // exists for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 600);
        TextView name = list.getChildAt(0).findViewById(R.id.product_card_name);
        // This is the name of product 1001 in the backend's data.
        assertEquals("Midnight Band Tee", name.getText().toString());
    }

    /** The carousel's "view all" opens the recently viewed screen, which lists every product seen, latest first. */
    @Test
    public void viewAllListsTheSeenProducts() throws Exception {
        open("1001");
        Activity second = open("1003");
        View carousel = second.findViewById(R.id.recently_viewed_product_carousel_recycler_view);
        RecyclerView row = carousel.findViewById(R.id.recycler_view);
        await(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 1);
        carousel.findViewById(R.id.button).performClick();
        // The click only records the intent, and it is checked by class name.
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals("com.obvador.platform.view.recentlyviewedv2.ui.detail.RecentlyViewedDetailActivity", next.getComponent().getClassName());

        // The recorded intent is turned into the activity here, because nothing starts it on its
        // own.
        Activity detail = Robolectric.buildActivity(com.obvador.platform.view.recentlyviewedv2.ui.detail.RecentlyViewedDetailActivity.class, next).setup().get();
        RecyclerView grid = detail.findViewById(R.id.products_recycler_view);
        // Both products seen, 1001 and 1003, are listed.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Latest first: 1003 (Galaxy Cat Tee) comes before 1001.
        assertEquals("Galaxy Cat Tee", ((TextView) grid.getChildAt(0).findViewById(R.id.product_card_name)).getText().toString());
        assertEquals("Midnight Band Tee", ((TextView) grid.getChildAt(1).findViewById(R.id.product_card_name)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.empty_screen).getVisibility());
        assertEquals("Recently viewed", detail.getTitle().toString());

        // The second card, 1001, starts the platform product detail activity.
        grid.getChildAt(1).performClick();
        assertEquals("com.obvador.platform.view.product.detail.ui.ProductDetailActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home's recently viewed slot shows the products seen; one opens its detail. */
    @Test
    public void theHomeShowsTheSeenProducts() throws Exception {
        // Seeds the history with 1007 before the app is started from its splash screen.
        open("1007");
        // Written with commit, so the flag is already stored before the splash activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("launchPagesViewed", true).commit();
        Drive d = new Drive("RV", Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup());
        d.step("wait 2000");
        // Dismisses the prompt offered after the wait so the home underneath can be clicked.
        d.step("click \"Not now\"");
        d.step("click \"Coffin Backpack\""); // on the home only in the recently viewed carousel
        // Clicking the seeded product's card must land on a product detail screen.
        assertEquals("ProductDetailActivity", d.top().getClass().getSimpleName());
    }

    /** With nothing seen yet, the screen shows its empty state instead of a grid. */
    @Test
    public void nothingSeenShowsTheEmptyScreen() throws Exception {
        // No product has been opened in this test, so the history is empty.
        Activity detail = Robolectric.buildActivity(com.obvador.platform.view.recentlyviewedv2.ui.detail.RecentlyViewedDetailActivity.class,
                com.obvador.platform.view.recentlyviewedv2.ui.detail.RecentlyViewedDetailActivity.Companion.createIntent(app)).setup().get();
        View empty = detail.findViewById(R.id.empty_screen);
        // The empty screen may only appear after loading, so the test waits for it before checking
        // that the grid is hidden.
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.products_recycler_view).getVisibility());
    }
}
