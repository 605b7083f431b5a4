/*
 * Checks app start against the backend config. A connected launch must end on MainActivity,
 * showing the config's tabs and drawer entries. An offline launch must stop on
 * WaitForMobileConfigActivity until Retry is pressed with the network back. Both tests drive the
 * screens through the base class's start, step and texts helpers.
 */
package com.calvafen.mobile.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.hottopic.android.R;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

/** The launcher fetches the config from the backend and opens MainActivity with the tabs and menu it names. */
public class StartTest extends ATestBase {

    @Test
    public void configFetchedOpensMainWithItsTabsAndMenu() throws Exception {
        assertEquals(MainActivity.class, start().getClass());
        assertShows("Home", "Deals", "Events", "Wishlist");

        ((DrawerLayout) drive.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // The short wait runs before the labels are read, so texts() collects the opened drawer's
        // entries.
        step("wait 300");
        List<String> menu = texts();
        assertTrue(menu.toString(), menu.containsAll(List.of("Shop by Category", "Store Locator", "Region", "Sign In")));
        // Sign Out and Order History belong to a signed-in menu, so either one showing here means
        // the signed-out drawer is wrong.
        assertFalse("signed-in items stay hidden while signed out", menu.contains("Sign Out") || menu.contains("Order History"));
    }

    @Test
    public void offlineTheRetryViewShowsAndRetryLoadsOnceBackOnline() throws Exception {
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
        // The active network is saved before it is set to null, so the same object can be put back
        // later to simulate reconnecting.
        NetworkInfo online = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        assertEquals(WaitForMobileConfigActivity.class, start().getClass());
        assertShows("Retry");

        net.setActiveNetworkInfo(online);
        step("click Retry");
        // The Retry click alone is not checked; the wait gives the config fetch time to finish and
        // MainActivity to open.
        assertEquals(MainActivity.class, step("wait 1500").getClass());
    }
}
