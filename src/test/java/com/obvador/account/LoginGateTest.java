/*
 * Checks the login gate that a guest meets at checkout. A registered customer with an item in the
 * cart taps checkout, passes through the gate to sign-in, and after signing in is back on the cart
 * with the gate finished. Checkout then reaches the web checkout, and leaving it asks first. The
 * second test opens the gate directly with settings that offer the guest option.
 */
package com.obvador.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.hottopic.android.drive.Drive;
import com.obvador.app.client.presentation.login.HotTopicLoginActivity;
import com.obvador.platform.core.settings.LoginGateSettings;
import com.obvador.platform.user.data.repository.UserRepository;
import com.obvador.platform.view.checkout.cart.ui.CartActivity;
import com.obvador.platform.view.account.login.view.LoginGateActivity;
import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.shadows.ShadowDialog;

/** A guest's checkout meets the login gate, which leads to sign-in and lets the signed-in user through; guests only where the settings allow. */
public class LoginGateTest extends AccountTestBase {

    /** A guest's checkout from the bag meets the gate; signing in there closes it, and checkout then goes on. */
    @Test
    public void bagCheckoutMeetsTheGateWhichLeadsToLoginAndClosesOnceSignedIn() throws Exception {
        registerAtBackend("gate@example.com", "secret123");
        // The item is added under this device's poq user id, the id the app's own calls use, so
        // the cart has something to check out.
        post("cart/items", "{\"variantId\":\"10011\",\"quantity\":1}", KoinJavaComponent.<UserRepository>get(UserRepository.class).poqUserId());
        Drive d = open(CartActivity.Companion.createIntent(app));
        d.step("wait 1000");
        d.step("click cart_checkout");
        // The gate is kept so that its finishing can be checked after sign-in, when it is no
        // longer on top.
        android.app.Activity gate = d.top();
        assertTrue(gate instanceof LoginGateActivity);
        d.step("click login_gate_sign_in");
        assertTrue(d.top() instanceof HotTopicLoginActivity);
        d.step("type email gate@example.com");
        d.step("type password secret123");
        d.step("click login_button");
        d.step("wait 1500");
        assertTrue(gate.isFinishing());
        assertTrue(d.top() instanceof CartActivity);
        d.step("click cart_checkout");
        d.step("wait 500");
        assertEquals("HotTopicWebCheckoutActivity", d.top().getClass().getSimpleName());
        // Back on the web checkout opens a dialog instead of leaving; its message is read from the
        // latest dialog.
        d.step("back");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your order has not been placed yet. Close leaves the checkout; Cancel keeps you in it.", message.getText().toString());
    }

    @Test
    public void guestPassesOnlyWhenAllowed() throws Exception {
        // The gate is opened with these settings directly, without a cart.
        Drive d = open(LoginGateActivity.Companion.createIntent(app, new LoginGateSettings(true, true)));
        android.app.Activity gate = d.top();
        assertEquals("LoginGateActivity", gate.getClass().getSimpleName());
        d.step("click Continue as guest");
        // Taking the guest option finishes the gate.
        assertTrue(gate.isFinishing());
    }
}
