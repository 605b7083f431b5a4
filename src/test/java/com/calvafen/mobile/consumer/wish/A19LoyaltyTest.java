package com.calvafen.mobile.consumer.wish;

import static org.junit.Assert.assertEquals;

import com.calvafen.mobile.consumer.ui.misc.AdsLoyaltyActivity;
import com.calvafen.mobile.consumer.ui.misc.LoyaltyCouponActivity;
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

        steps("click View reward", "wait 500");
        assertEquals(LoyaltyCouponActivity.class, drive.top().getClass());
        assertShows("$5.00", "Show this code at checkout or in store");
    }

    @Test
    public void redeemBeyondBalanceRefused() throws Exception {
        signUp("few@example.com");
        link("hottopic://loyalty");
        steps("click btn_redeem", "wait 1000", "click btn_redeem", "wait 1000");
        assertEquals("You need 500 points for this reward but have 250.", ShadowToast.getTextOfLatestToast());
        assertShows("250");
    }

    @Test
    public void adsLoyaltyLinkOpensItsScreen() throws Exception {
        assertEquals(AdsLoyaltyActivity.class, link("hottopic://adsloyalty").getClass());
    }
}
