package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.calvafen.mobile.consumer.ATestBase;
import com.calvafen.mobile.consumer.cart.CartManager;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import org.junit.Before;

/** Program A's shopping screens, reached as a link reaches them: through the launcher, which loads the config first. */
abstract class ShopTestBase extends ATestBase {
    /** The cart lives in static state that outlasts a test: each test starts with an empty one (after the settings are written). */
    @Before
    public void emptyCart() {
        app();
        CartManager.resetCart();
    }

    protected Activity link(String uri) throws Exception {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(app(), WaitForMobileConfigActivity.class));
    }

    /** Opens product G100 (Nightwave Band Tee), picks size SIZE and adds it to the cart. */
    protected void addTee(String size) throws Exception {
        link("hottopic://product/G100");
        step("click Pdp size");
        step("click " + size);
        step("click website_button");
        step("wait 1000");
    }

    protected void assertShows(String... texts) {
        for (String t : texts) assertTrue(t + " not in " + texts(), texts().contains(t));
    }
}
