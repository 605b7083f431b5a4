package com.calvafen.mobile.consumer.wish;

import com.calvafen.mobile.consumer.account.AccountTestBase;

/** Wishlist, collections and loyalty: a signed-up customer follows links through the launcher. */
abstract class WishTestBase extends AccountTestBase {
    /** Product G100 (Nightwave Band Tee) in size S, then the product page's button BUTTON. */
    protected void teeThen(String button) throws Exception {
        link("hottopic://product/G100");
        steps("click Size", "click S", "click " + button, "wait 1000");
    }
}
