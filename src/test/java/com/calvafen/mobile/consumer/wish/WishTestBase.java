package com.calvafen.mobile.consumer.wish;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.calvafen.mobile.consumer.account.AccountTestBase;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;

/** Wishlist, collections and loyalty: a signed-up customer follows links through the launcher. */
abstract class WishTestBase extends AccountTestBase {
    protected Activity link(String uri) throws Exception {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(app(), WaitForMobileConfigActivity.class));
    }

    /** Product G100 (Nightwave Band Tee) in size S, then the product page's button BUTTON. */
    protected void teeThen(String button) throws Exception {
        link("hottopic://product/G100");
        steps("click Pdp size", "click S", "click " + button, "wait 1000");
    }

    protected void assertShows(String... texts) {
        for (String t : texts) assertTrue(t + " not in " + texts(), texts().contains(t));
    }
}
