/*
 * Two UI tests of the loyalty screens, each signing in first with the same login steps. The first
 * opens the club screen from the account hub's points row. It tries a $10 reward that the
 * 120-point balance cannot cover, then redeems the $5 one, and checks that the balance, a negative
 * history line and the details screen all show the deduction. The second opens the loyalty screen
 * directly and completes a task, expecting its earn prompt to give way to a completed line.
 */
package com.obvador.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.hottopic.android.drive.Drive;
import com.obvador.platform.view.account.account.ui.AccountActivity;
import org.junit.Test;

/** From the account hub, the club card shows the member's points and history; a reward beyond the balance is refused, one within it redeems. */
public class LoyaltyTest extends AccountTestBase {

    @Test
    public void pointsHistoryAndRedemption() throws Exception {
        Drive login = open(com.obvador.app.client.presentation.login.HotTopicLoginActivity.Companion.createIntent(app));
        login.step("type email demo@example.com");
        login.step("type password Passw0rd1");
        login.step("click login_button");
        login.step("wait 1500");
        Drive d = open(new Intent(app, AccountActivity.class));
        d.step("wait 1500");
        d.step("click 120 reward points");
        d.step("wait 1500");
        assertEquals("LoyaltyActivity", d.top().getClass().getSimpleName());
        assertTrue(shows(d.top(), "120 points to redeem"));
        assertTrue(shows(d.top(), "Welcome bonus"));

        d.step("click loyalty_rewards_button");
        d.step("wait 1000");
        d.step("click $10 reward");
        d.step("wait 1000");
        d.step("click loyalty_redeem_button");
        d.step("wait 1000");
        // 120 points held plus the 80 still needed means the $10 reward costs 200 points.
        assertTrue(shows(d.top(), "You need 80 more points"));

        // Back returns to where the reward list can be used, so the $5 reward is picked without
        // reopening the rewards.
        d.step("back");
        d.step("click $5 reward");
        d.step("wait 1000");
        d.step("click loyalty_redeem_button");
        d.step("wait 1000");
        assertTrue(shows(d.top(), "Redeemed · code REWARD5"));
        // Two backs return to the club screen, whose balance is 120 minus the 100 that the $5
        // reward cost, matching the -100 history line.
        d.step("back");
        d.step("back");
        d.step("wait 1000");
        assertTrue(shows(d.top(), "20 points to redeem"));
        assertTrue(shows(d.top(), "-100 points"));
        d.step("click loyalty_details_button");
        d.step("wait 1500");
        assertEquals("LoyaltyDetailsActivity", d.top().getClass().getSimpleName());
        // The details screen must show the same 20-point balance as the club screen.
        assertTrue(shows(d.top(), "20 points"));
    }

    @Test
    public void completedActivityEarnsItsPointsOnce() throws Exception {
        Drive login = open(com.obvador.app.client.presentation.login.HotTopicLoginActivity.Companion.createIntent(app));
        login.step("type email demo@example.com");
        login.step("type password Passw0rd1");
        login.step("click login_button");
        login.step("wait 1500");
        Drive d = open(com.obvador.platform.view.account.loyalty.view.LoyaltyActivity.LoyaltyActivityIntentFactory.createIntentForScreen(app));
        d.step("wait 1000");
        d.step("click Follow us");
        d.step("wait 1000");
        assertTrue(shows(d.top(), "Completed · 25 points earned"));
        // The earn prompt must no longer show once the task reads as completed.
        assertFalse(shows(d.top(), "Earn 25 points"));
    }
}
