package com.calvafen.mobile.consumer.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.notifications.PushRegistration;
import com.calvafen.mobile.consumer.util.DeviceRegistrar;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiCallback;
import com.calvafen.mobile.consumer.predictspringapi.model.ApiResponse;
import java.time.Duration;
import android.preference.PreferenceManager;
import com.calvafen.mobile.consumer.CalvaFenApplication;
import com.hottopic.android.drive.Drive;
import com.hottopic.backend.calvafen.CalvaFenBackend;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** Program A's account screens against its backend stand-in, whose URL is set before the Application starts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = CalvaFenApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AccountTestBase {
    protected CalvaFenBackend backend;
    protected Application app;
    protected Drive drive;

    @Before
    public void startBackend() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        backend = CalvaFenBackend.start(0);
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.hottopic.android-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        String xml = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n<string name=\"url_backend\">" + backend.baseUrl()
                + "</string>\n<string name=\"url_search\">" + backend.baseUrl() + "</string>\n</map>\n";
        // The default settings (the contract), and PreferenceHelper's own file, where AppPreferences reads them.
        Files.writeString(prefs.resolve("com.hottopic.android_preferences.xml"), xml);
        Files.writeString(prefs.resolve("CalvaFenResources.xml"), xml);
        app = RuntimeEnvironment.getApplication();
        // What the launcher does first: the mobile config from the backend.
        String[] failed = {null};
        MobileConfigManager.getInstance().fetchConfig(json -> {}, new ApiCallback() {
            @Override
            public void onFailure(ApiResponse response) {
                failed[0] = String.valueOf(response);
            }
        });
        for (int k = 0; k < 100 && MobileConfigManager.getInstance().getConfig() == null && failed[0] == null; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNotNull("mobile config: " + failed[0], MobileConfigManager.getInstance().getConfig());
        // Firebase's token (no Play services here) reaches the app as it would: the device registers with the backend.
        PushRegistration.registerWithServer("push-token");
        for (int k = 0; k < 100 && DeviceRegistrar.getInstallationId() == null; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens a screen of program A as its link or drawer item would, and drives it from there. */
    protected Activity open(Intent intent) throws Exception {
        drive = new Drive("A", Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        drive.step("wait 500");
        return drive.top();
    }

    /** Types into the form field (e.g. built from the config) whose hint is HINT. */
    protected void typeInto(String hint, String text) throws Exception {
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

    protected void steps(String... lines) throws Exception {
        for (String l : lines) drive.step(l);
    }
}
