/*
 * Exercises the prize wheel through the shared account test base. spin() marks the launch pages as
 * seen, opens the wheel's link through the splash, checks that two of the PROMOTIONS texts are on
 * the wheel, taps spin and advances the looper so the result arrives. One test spins while signed
 * in and reads the won promotion and its code. One spins as a guest, is sent to sign-in, and then
 * follows both terms links. One posts directly to the backend to see a code that was never drawn
 * refused.
 */
package com.obvador.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import com.hottopic.android.R;
import com.hottopic.android.drive.Drive;
import com.obvador.account.AccountTestBase;
import com.obvador.app.client.presentation.bigspin.BigSpinActivity;
import com.obvador.app.platform.presentation.splash.view.SplashActivity;
import java.time.Duration;
import java.util.List;
import org.junit.Test;

/** The wheel shows the drawn promotions; a spin lands on the won one, which is claimed for the signed-in customer. */
public class BigSpinTest extends AccountTestBase {
    /**
     * The six texts the wheel can draw; a won promotion must equal one of them exactly.
     */
    private static final List<String> PROMOTIONS = List.of("10% off your order", "$5 off orders over $30", "Better luck next time",
            "Free shipping", "15% off tees", "Free pin with $20");

    /**
     * Leaves the caller's Drive on whichever screen the spin ends on, which differs for signed-in
     * customers and guests.
     */
    private Drive spin() throws Exception {
        // A returning customer: the launch pages were seen before.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("launchPagesViewed", true).commit();
        // Opened through the splash, so the link is routed the same way as one arriving from
        // outside the app.
        Drive d = open(new Intent(Intent.ACTION_VIEW, Uri.parse("hottopic://big-spin"), app, SplashActivity.class));
        // Gives the splash time to route before the top screen is read.
        d.step("wait 1500");
        assertEquals(BigSpinActivity.class, d.top().getClass());
        assertTrue(shows(d.top(), "10% off your order"));
        assertTrue(shows(d.top(), "Free pin with $20"));
        d.step("click spin_button");
        // Advances the main looper clock by 8 seconds at once, so any delayed work the spin posted
        // runs without real waiting; the 800 ms step follows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        d.step("wait 800");
        return d;
    }

    @Test
    public void aSpinYieldsAPromotionForTheSignedInCustomer() throws Exception {
        // Signing in before spin() sends the result to this customer's result screen instead of
        // the sign-in screen.
        signedIn("spinner@example.com", "Secret123!");
        Drive d = spin();
        Activity a = d.top();
        TextView promotion = a.findViewById(R.id.big_spin_promotion);
        // Checks for null first, so a missing result view reports this message rather than a
        // NullPointerException.
        assertTrue("result screen shown", promotion != null && promotion.isShown());
        assertTrue(PROMOTIONS.contains(promotion.getText().toString()));
        TextView code = a.findViewById(R.id.big_spin_promo_code);
        // Any non-empty code passes; its value is not checked.
        assertTrue(code.getText().length() > 0);
    }

    @Test
    public void aGuestIsAskedToSignInBeforeThePromotionIsClaimed() throws Exception {
        Drive d = spin();
        // Without a session the spin ends on the sign-in screen, matched by its class name.
        assertEquals("com.obvador.app.client.presentation.login.HotTopicLoginActivity", d.top().getClass().getName());
        // Signed in there, the promotion is claimed; a second spin, now signed in, is claimed without the sign-in screen.
        registerAtBackend("guest@example.com", "Secret123!");
        // Signs in with the account registered just above.
        d.step("type email guest@example.com");
        d.step("type password Secret123!");
        d.step("click login_button");
        d.step("wait 1500");
        // After sign-in the result is showing, so the promotion was claimed on the way.
        assertTrue(d.top().findViewById(R.id.big_spin_promotion).isShown());
        // Back leaves the result, so the wheel's own terms text can be clicked.
        d.step("back");
        // The wheel's terms text opens the served terms page on the web view screen.
        d.step("click \"Terms and conditions apply\"");
        // The terms page is matched by the screen's simple class name only.
        assertEquals("HotTopicWebViewActivity", d.top().getClass().getSimpleName());
        d.step("back");
        // A second spin, this time with a session.
        d.step("click spin_button");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        d.step("wait 800");
        // Still the wheel screen, so no sign-in step came in between this time.
        assertEquals(BigSpinActivity.class, d.top().getClass());
        assertTrue(d.top().findViewById(R.id.big_spin_promotion).isShown());
        // The result's terms link opens the terms page.
        d.step("click \"terms and conditions\"");
        d.step("wait 1000");
        assertEquals("DynamicContentPageActivity", d.top().getClass().getSimpleName());
        d.step("click Big spin terms and conditions"); // the page's title (no such text: fails)
    }

    @Test
    public void theBackendRefusesAPromotionThatWasNotWon() throws Exception {
        // Draws promotions first, so a draw exists when the unknown code is sent.
        post("big-wheel/extract-promotions", "{}", null);
        try {
            // A made-up code that the draw did not hand out.
            post("big-wheel/notify-promotion", "{\"promoCode\":\"NOT-A-CODE\",\"message\":\"x\",\"email\":\"a@example.com\"}", null);
            // Reached only if the post is accepted; IllegalStateException is not an
            // AssertionError, so the catch below lets it through and the test fails.
            throw new IllegalStateException("accepted");
        } catch (AssertionError refused) {
            // post reports a refused call as an AssertionError; the message must include status
            // 400, not just any failure.
            assertTrue(refused.getMessage().contains("400"));
        }
    }
}
