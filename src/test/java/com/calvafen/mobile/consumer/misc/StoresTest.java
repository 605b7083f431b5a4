package com.calvafen.mobile.consumer.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.calvafen.mobile.consumer.ATestBase;
import com.calvafen.mobile.consumer.ui.store.StoreDetailActivity;
import com.calvafen.mobile.consumer.ui.store.StoreLocatorFragment;
import com.calvafen.mobile.consumer.ui.store.StoresActivity;
import com.hottopic.android.R;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;

/** Store search from a deep link through the launcher; the nearest store first; set my store from the drawer; its detail shows today's hours. */
public class StoresTest extends ATestBase {
    @Test
    public void storeSearchByCityListsNearestFirstAndSetsMyStore() throws Exception {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://storesearch?location=San%20Diego"), app(), WaitForMobileConfigActivity.class));
        assertTrue(drive.top() instanceof StoresActivity);
        // what the screen's search view does when a city is submitted
        StoresActivity a = (StoresActivity) drive.top();
        ((StoreLocatorFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onQueryTextSubmit("San Diego");
        step("wait 1500");
        List<String> t = texts();
        assertTrue(t.indexOf("Fashion Valley Store") < t.indexOf("Glendale Galleria Store"));
        assertFalse(t.toString(), t.contains("Set as my store")); // a plain store search offers no "set as my store"
        assertEquals(StoreDetailActivity.class, step("click Fashion Valley Store").getClass());
        boolean sunday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        assertShows("Today: " + (sunday ? "11:00 - 18:00" : "10:00 - 21:00"));

        open(new Intent(app(), WaitForMobileConfigActivity.class));
        ((DrawerLayout) drive.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        step("wait 300");
        a = (StoresActivity) step("click \"Set My Store\""); // the drawer's entry serves hottopic://setmystore
        ((StoreLocatorFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onQueryTextSubmit("San Diego");
        step("wait 1500");
        step("click set_my_store_button");
        assertEquals("S2", CalvaFenApplication.getInstance().getStoreIdForSearch());
    }
}
