package com.calvafen.mobile.consumer;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.hottopic.android.drive.Drive;
import com.hottopic.backend.calvafen.CalvaFenBackend;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Shared start for program A's tests: the backend stand-in is up and its URL is in the settings file that
 * PreferenceHelper reads (CalvaFenResources) before CalvaFenApplication.onCreate runs; start() opens the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalvaFenApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class ATestBase {
    protected CalvaFenBackend backend;
    protected Drive drive;

    @Before
    public void startBackend() throws Exception {
        Field config = MobileConfigManager.class.getDeclaredField("instance"); // a singleton that outlives a test: each test
        config.setAccessible(true);                                             // loads its own backend's config (its URLs)
        config.set(null, null);
        backend = CalvaFenBackend.start(0);
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.hottopic.android-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        String url = backend.baseUrl();
        Files.writeString(prefs.resolve("CalvaFenResources.xml"), "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "<string name=\"url_backend\">" + url + "</string>\n<string name=\"url_search\">" + url + "</string>\n</map>\n");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's start: the launcher fetches the config and opens what comes next. */
    protected Activity start() throws Exception {
        return open(new Intent(app(), WaitForMobileConfigActivity.class));
    }

    /** Opens an activity of the app (from the screen on top, if any) and lets it load and start what it starts. */
    protected Activity open(Intent intent) throws Exception {
        if (drive != null) {
            drive.top().startActivity(intent);
        } else {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            drive = new Drive("A", Robolectric.buildActivity(cls, intent).setup());
        }
        return step("wait 1500");
    }

    /** A driver step (click TEXT-OR-ID, type ID TEXT, back, link URI, wait MS); returns the screen then on top. */
    protected Activity step(String line) throws Exception {
        drive.step(line);
        return drive.top();
    }

    /** Follows a link as the system hands it to the app: through the launcher, which loads the config first. */
    protected Activity link(String uri) throws Exception {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(app(), WaitForMobileConfigActivity.class));
    }

    /** Asserts that the top screen shows each text, waiting up to ten seconds for answers that a busy machine sends late. */
    protected void assertShows(String... texts) throws Exception {
        for (int k = 0; k < 50 && !texts().containsAll(List.of(texts)); k++) step("wait 200");
        for (String t : texts) assertTrue(t + " not in " + texts(), texts().contains(t));
    }

    /** The texts shown on the top screen. */
    protected List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(drive.top().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView t && t.getText().length() > 0) out.add(t.getText().toString());
        if (v instanceof ViewGroup g) {
            for (int k = 0; k < g.getChildCount(); k++) collect(g.getChildAt(k), out);
        }
    }
}
