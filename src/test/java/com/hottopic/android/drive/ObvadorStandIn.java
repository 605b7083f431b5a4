package com.hottopic.android.drive;

import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;
import com.hottopic.backend.obvador.ObvadorBackend;
import com.obvador.platform.user.data.repository.UserRepository;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.rules.ExternalResource;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;

/**
 * Program B's backend stand-in for each test (a rule, so it runs before the test's @Before methods): started, its URL in
 * the default preferences' "api_base_url" setting, stopped after the test.
 */
public class ObvadorStandIn extends ExternalResource {
    private final boolean beforeApplication;
    private final boolean launchPagesViewed;
    private ObvadorBackend backend;

    /** For a test whose Application has started: the setting goes in through its preferences. */
    public ObvadorStandIn() {
        this(false, false);
    }

    protected ObvadorStandIn(boolean beforeApplication, boolean launchPagesViewed) {
        this.beforeApplication = beforeApplication;
        this.launchPagesViewed = launchPagesViewed;
    }

    /** A returning user as well: the onboarding launch pages were seen before. */
    public static ObvadorStandIn launchPagesViewed() {
        return new ObvadorStandIn(false, true);
    }

    /** For a @LazyApplication test: the preferences file is written before the Application starts. */
    public static ObvadorStandIn beforeApplication() {
        return new ObvadorStandIn(true, false);
    }

    @Override
    protected void before() throws Exception {
        start();
        if (beforeApplication) {
            Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.hottopic.android-dataDir").resolve("shared_prefs");
            Files.createDirectories(prefs);
            Files.writeString(prefs.resolve("com.hottopic.android_preferences.xml"),
                    "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n<string name=\"api_base_url\">"
                            + backend.baseUrl() + "</string>\n</map>\n");
            return;
        }
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl());
        if (launchPagesViewed) edit.putBoolean("launchPagesViewed", true);
        edit.commit();
    }

    @Override
    protected void after() {
        backend.stop();
    }

    /** Starts a new stand-in on a free port (its URL not written anywhere); the rule stops it after the test. */
    public void start() {
        backend = ObvadorBackend.start(0);
    }

    public void stop() {
        backend.stop();
    }

    public String baseUrl() {
        return backend.baseUrl();
    }

    /** A connection to PATH as this device's customer: the app's poq user id, by which the app's calls name it. */
    public HttpURLConnection asDevice(String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestProperty("Poq-User-Id", KoinJavaComponent.<UserRepository>get(UserRepository.class).poqUserId());
        return c;
    }
}
