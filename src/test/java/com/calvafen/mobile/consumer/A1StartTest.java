package com.calvafen.mobile.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.hottopic.android.R;
import com.hottopic.backend.calvafen.CalvaFenBackend;
import java.util.List;
import org.junit.Test;

/** A1: the launcher fetches the config from the backend and opens MainActivity with the tabs and menu it names. */
public class A1StartTest extends ATestBase {

    @Test
    public void configFetchedOpensMainWithItsTabsAndMenu() throws Exception {
        assertEquals(MainActivity.class, start().getClass());
        assertTrue(texts().containsAll(List.of("Home", "Deals", "Events", "Wishlist")));

        ((DrawerLayout) drive.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        step("wait 300");
        List<String> menu = texts();
        assertTrue(menu.toString(), menu.containsAll(List.of("Shop by Category", "Store Locator", "Region", "Sign In")));
        assertFalse("signed-in items stay hidden while signed out", menu.contains("Sign Out") || menu.contains("Order History"));
    }

    @Test
    public void withoutBackendTheRetryViewShowsAndRetryLoadsOnceItAnswers() throws Exception {
        int port = Integer.parseInt(backend.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        backend.stop();
        assertEquals(WaitForMobileConfigActivity.class, start().getClass());
        assertTrue(texts().contains("Retry"));

        backend = CalvaFenBackend.start(port);
        step("click Retry");
        assertEquals(MainActivity.class, step("wait 1500").getClass());
    }
}
