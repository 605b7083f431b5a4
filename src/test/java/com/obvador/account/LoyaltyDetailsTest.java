/*
 * Signs in through the login screen, then drives the loyalty details screen with text step
 * commands. It checks the balance and tier line, opens and leaves the points history, and follows
 * the review task to the product screen and back. The last assertion expects the balance to have
 * grown after those screens are left in turn.
 */
package com.obvador.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hottopic.android.drive.Drive;
import com.obvador.app.client.presentation.loyalty.LoyaltyDetailsActivity;
import org.junit.Test;

/** The client's loyalty details: points and tier progress, the points history, a way to earn that awards its points once. */
public class LoyaltyDetailsTest extends AccountTestBase {

    @Test
    public void pointsHistoryAndHowToEarn() throws Exception {
        Drive login = open(com.obvador.app.client.presentation.login.HotTopicLoginActivity.Companion.createIntent(app));
        login.step("type email demo@example.com");
        login.step("type password Passw0rd1");
        login.step("click login_button");
        login.step("wait 1500");
        // The details screen is opened only after the login's wait, so it loads for the signed-in
        // member.
        Drive d = open(LoyaltyDetailsActivity.Companion.createIntent(app, false));
        d.step("wait 1500");
        assertTrue(shows(d.top(), "120 points"));
        assertTrue(shows(d.top(), "Insider · 380 to VIP"));

        d.step("click points_button");
        d.step("wait 500");
        assertTrue(shows(d.top(), "Welcome bonus"));
        d.step("back");

        d.step("click help_button");
        d.step("wait 1500");
        d.step("click Write a review");
        d.step("wait 1500");
        assertEquals("HotTopicProductDetailActivity", d.top().getClass().getSimpleName());
        d.step("back");
        d.step("wait 1000");
        assertTrue(shows(d.top(), "Earned"));
        d.step("back");
        d.step("wait 1500");
        // 120 points at the start plus the review task's 10 gives 130.
        assertTrue(shows(d.top(), "130 points"));
    }
}
