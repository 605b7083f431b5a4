package com.calvafen.mobile.consumer.account;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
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

    protected void steps(String... lines) throws Exception {
        for (String l : lines) drive.step(l);
    }
}
