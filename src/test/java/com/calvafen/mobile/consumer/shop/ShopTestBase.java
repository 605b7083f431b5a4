package com.calvafen.mobile.consumer.shop;

import com.calvafen.mobile.consumer.ATestBase;
import com.calvafen.mobile.consumer.cart.CartManager;
import org.junit.Before;

/** Program A's shopping screens, reached as a link reaches them: through the launcher, which loads the config first. */
abstract class ShopTestBase extends ATestBase {
    /** The cart lives in static state that outlasts a test: each test starts with an empty one (after the settings are written). */
    @Before
    public void emptyCart() {
        app();
        CartManager.resetCart();
    }

    /** Opens product G100 (Nightwave Band Tee), picks size SIZE and adds it to the cart. */
    protected void addTee(String size) throws Exception {
        link("hottopic://product/G100");
        step("click Size");
        step("click " + size);
        step("click website_button");
        step("wait 1000");
    }
}
