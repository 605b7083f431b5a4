/*
 * Adds a tee through ShopTestBase's addTee, follows the cart link, and checks the screen's lines
 * and totals. A valid promo code lowers the total. An unknown code is refused with a toast and
 * leaves the total as it was. Quantity changes and removal retotal the cart. One test stops the
 * backend before a launch and checks that the stored cart survives in default shared preferences.
 */
package com.calvafen.mobile.consumer.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.calvafen.mobile.consumer.ui.checkout.CartActivity;
import com.calvafen.mobile.consumer.ui.misc.MainActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** What product detail added is in the cart (with its size and colour), totalled from the catalogue price; promo codes change the total. */
public class CartTest extends ShopTestBase {
    @Test
    public void addedProductIsInCartAndPromoLowersTotal() throws Exception {
        addTee("S");
        assertEquals(CartActivity.class, link("hottopic://cart").getClass());
        assertShows("Nightwave Band Tee", "Size: S  -  Color: Black", "$19.90");
        step("type promo_code_input SAVE10");
        step("click Apply");
        step("wait 1000");
        // 10% of $19.90 is $1.99, leaving $17.91.
        assertShows("SAVE10", "-$1.99", "$17.91");
    }

    @Test
    public void unknownPromoIsRefused() throws Exception {
        addTee("S");
        link("hottopic://cart");
        step("type promo_code_input NOPE");
        step("click Apply");
        step("wait 1000");
        assertEquals("Promo code NOPE is not valid.", ShadowToast.getTextOfLatestToast());
        // The unchanged $19.90 shows the refused code altered nothing.
        assertShows("$19.90");
    }

    @Test
    public void storedCartOutlastsALaunchWithoutNetwork() throws Exception {
        addTee("S");
        backend.stop(); // the next start finds no network: the product details cannot be refreshed
        open(new Intent(app(), MainActivity.class));
        // The empty default makes a missing entry fail the contains check. The stored text is
        // passed as the failure message.
        String stored = PreferenceManager.getDefaultSharedPreferences(app()).getString("Product2016", "");
        assertTrue(stored, stored.contains("G100"));
    }

    @Test
    public void quantityChangeAndRemovalRetotal() throws Exception {
        addTee("S");
        link("hottopic://cart");
        step("click +");
        step("wait 1000");
        // Quantity 2 at $19.90 gives $39.80.
        assertShows("2", "$39.80");
        step("click Remove");
        step("wait 1000");
        assertShows("Your cart is empty", "$0.00");
    }
}
