package com.calvafen.mobile.consumer.wish;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A19: the rewards screen shows the balance and its transactions; redeeming lowers it, and not beyond it. */
public class A19LoyaltyTest extends WishTestBase {
    @Test
    public void redeemLowersBalance() throws Exception {
        signUp("points@example.com");
        link("hottopic://loyalty");
        assertShows("Points to redeem", "750", "Welcome bonus", "No rewards yet");

        steps("click btn_redeem", "wait 1000");
        assertEquals("Your points were redeemed for a reward", ShadowToast.getTextOfLatestToast());
        assertShows("250", "-500", "$5.00");
    }

    @Test
    public void redeemBeyondBalanceRefused() throws Exception {
        signUp("few@example.com");
        link("hottopic://loyalty");
        steps("click btn_redeem", "wait 1000", "click btn_redeem", "wait 1000");
        assertEquals("You need 500 points for this reward but have 250.", ShadowToast.getTextOfLatestToast());
        assertShows("250");
    }
}
