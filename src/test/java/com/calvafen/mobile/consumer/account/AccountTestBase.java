package com.calvafen.mobile.consumer.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.calvafen.mobile.consumer.ATestBase;
import com.calvafen.mobile.consumer.notifications.PushRegistration;
import com.calvafen.mobile.consumer.ui.login.MerchantSignInActivity;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import java.time.Duration;
import org.junit.Before;

/** Program A's account jobs: the app started from its launcher, the device registered with the backend. */
public abstract class AccountTestBase extends ATestBase {
    @Before
    public void startApp() throws Exception {
        start();
        // Firebase's token (no Play services here) reaches the app as it would: the device registers with the backend.
        PushRegistration.registerWithServer("push-token");
        for (int k = 0; k < 100 && DeviceRegistrar.getInstallationId() == null; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** A new customer signs up through the sign-in screen's form (password Secret123). */
    protected void signUp(String email) throws Exception {
        open(MerchantSignInActivity.createSignUpIntent(app()));
        steps("click sign_up", "wait 500");
        typeInto("First Name", "Ada");
        typeInto("Last Name", "Byron");
        typeInto("E-mail", email);
        typeInto("Password", "Secret123");
        steps("click SIGN UP", "wait 1500");
    }

    protected void steps(String... lines) throws Exception {
        for (String l : lines) step(l);
    }

    /** Types into the form field (e.g. one built from the config) whose hint is HINT. */
    protected void typeInto(String hint, String text) {
        EditText e = field(drive.top().getWindow().getDecorView(), hint);
        assertNotNull("no field " + hint, e);
        e.setText(text);
    }

    static EditText field(View v, String hint) {
        if (v instanceof EditText e && e.isShown() && hint.equalsIgnoreCase(String.valueOf(e.getHint()))) return e;
        if (v instanceof ViewGroup g) {
            for (int k = 0; k < g.getChildCount(); k++) {
                EditText e = field(g.getChildAt(k), hint);
                if (e != null) return e;
            }
        }
        return null;
    }
}
