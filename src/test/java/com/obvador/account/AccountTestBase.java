package com.obvador.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.hottopic.android.drive.Drive;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.app.client.HotTopicApplication;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** Program B's Application with its backend stand-in, as StartProgramB sets them up; screens driven by the driver. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = HotTopicApplication.class)
public abstract class AccountTestBase {
    @Rule
    public final ObvadorStandIn backend = ObvadorStandIn.beforeApplication();
    protected Application app;

    @Before
    public void startProgram() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** A driver with the activity started by this intent on top. */
    protected Drive open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Drive d = new Drive("B", Robolectric.buildActivity(cls, intent).setup());
        d.step("wait 100");
        return d;
    }

    /** Registers a customer straight at the stand-in (as another device would have). */
    protected void registerAtBackend(String email, String password) throws Exception {
        post("account/register/1/other-device", "{\"credentials\":{\"username\":\"" + email + "\",\"password\":\"" + password
                + "\"},\"profile\":{\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"email\":\"" + email + "\"}}", null);
    }

    /** A POST straight to the stand-in, as the given device (poqUserId) when one is given; answers the body. */
    protected String post(String path, String json, String device) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (device != null) c.setRequestProperty("Poq-User-Id", device);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() == 204) return "";
        if (c.getResponseCode() != 200) throw new AssertionError(path + ": " + c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers at the stand-in, then signs in on the sign-in screen. */
    protected void signedIn(String email, String password) throws Exception {
        registerAtBackend(email, password);
        Drive login = open(com.obvador.app.client.presentation.login.HotTopicLoginActivity.Companion.createIntent(app));
        login.step("type email " + email);
        login.step("type password " + password);
        login.step("click login_button");
        login.step("wait 1500");
    }

    /** Whether a shown view of the activity (or its snackbar) has this text. */
    protected static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** Whether the showing dialog has this text. */
    protected static boolean dialogShows(String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text);
    }

    private static boolean find(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof TextView t && t.getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup g) {
            for (int k = 0; k < g.getChildCount(); k++) if (find(g.getChildAt(k), text)) return true;
        }
        return false;
    }
}
