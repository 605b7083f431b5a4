package com.calvafen.mobile.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import com.calvafen.mobile.consumer.deeplink.DeepLink;
import com.calvafen.mobile.consumer.deeplink.MainLink;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.ui.misc.LicenseActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import com.calvafen.mobile.consumer.ui.misc.RegionPickerActivity;
import com.calvafen.mobile.consumer.ui.misc.SingleLayoutActivity;
import com.calvafen.mobile.consumer.ui.search.ProductInstantSearchActivity;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkRequester;
import org.junit.Test;

/** A link given to the launcher opens its screen once the config is in; links parse to their screens; a web address resolves to one. */
public class DeepLinksTest extends ATestBase {

    @Test
    public void launcherLinkOpensItsScreen() throws Exception {
        start();
        step("link hottopic://licenses"); // resolved as the system does: program A's launcher (program B's splash takes the scheme too)
        assertEquals(LicenseActivity.class, step("wait 1500").getClass());
    }

    @Test
    public void layoutAndRegionLinksOpenTheirScreensAndUnknownHostsGoToMain() throws Exception {
        start();
        Intent layout = DeepLink.parse(Uri.parse("hottopic://layout/" + HomeLayoutsTest.EVENTS_LAYOUT)).createIntent(drive.top());
        assertEquals(SingleLayoutActivity.class.getName(), layout.getComponent().getClassName());
        assertEquals(MainActivity.class, open(layout).getClass()); // a tab's layout opens on its tab
        assertShows("Costume Contest");
        assertEquals(RegionPickerActivity.class.getName(),
                DeepLink.parse(Uri.parse("hottopic://regionpicker")).createIntent(app()).getComponent().getClassName());
        assertTrue(DeepLink.parse(Uri.parse("hottopic://no-such-screen")) instanceof MainLink);
    }

    @Test
    public void webAddressOfACategoryOpensItsSearchResults() throws Exception {
        start();
        String[] served = new String[1]; // what a web address that reached the app resolves to
        new DeepLinkRequester().fetchDeepLink("https://www.example.invalid/band-tees", r -> served[0] = r.getDeepLink(), new ApiCallback());
        step("wait 1000");
        assertEquals(ProductInstantSearchActivity.class, link(served[0]).getClass());
        assertShows("Nightwave Band Tee", "Skull Garden Tee");
    }
}
