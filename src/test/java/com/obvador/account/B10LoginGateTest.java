package com.obvador.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hottopic.android.drive.Drive;
import com.obvador.app.client.presentation.login.HotTopicLoginActivity;
import com.obvador.platform.core.settings.LoginGateSettings;
import com.obvador.platform.view.account.login.view.LoginGateActivity;
import org.junit.Test;

/** B10: the login gate leads to sign-in and lets the signed-in user through; guests only where the settings allow. */
public class B10LoginGateTest extends AccountTestBase {

    @Test
    public void gateLeadsToLoginAndClosesOnceSignedIn() throws Exception {
        registerAtBackend("gate@example.com", "secret123");
        Drive d = open(LoginGateActivity.Companion.createIntent(app, new LoginGateSettings(true, false)));
        android.app.Activity gate = d.top();
        assertFalse(shows(gate, "Continue as guest"));
        d.step("click login_gate_sign_in");
        assertTrue(d.top() instanceof HotTopicLoginActivity);
        d.step("type email gate@example.com");
        d.step("type password secret123");
        d.step("click login_button");
        d.step("wait 1500");
        assertTrue(gate.isFinishing());
    }

    @Test
    public void guestPassesOnlyWhenAllowed() throws Exception {
        Drive d = open(LoginGateActivity.Companion.createIntent(app, new LoginGateSettings(true, true)));
        android.app.Activity gate = d.top();
        assertEquals("LoginGateActivity", gate.getClass().getSimpleName());
        d.step("click Continue as guest");
        assertTrue(gate.isFinishing());
    }
}
