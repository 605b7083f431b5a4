package com.hottopic.android.catalog;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;
import com.hottopic.android.drive.ObvadorStandIn;
import com.obvador.platform.view.barcodescanner.di.BarcodeScannerInitializer;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Program B's stand-in for each test (a rule): started, its URL in the "api_base_url" setting before the Application starts. */
final class BackendB extends ObvadorStandIn {
    BackendB() {
        super(true, false);
    }

    @Override
    protected void before() throws Exception {
        super.before();
        // Robolectric installs no content providers: androidx.startup's provider, which on a device runs the
        // manifest's initializers before Application.onCreate, is stood in for here (the initializer reads no context).
        new BarcodeScannerInitializer().create(new ContextWrapper(null));
        Application app = RuntimeEnvironment.getApplication(); // HotTopicApplication.onCreate runs here
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads), at most 10 s. */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for about [ms] while answers come in. */
    static void settle(int ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        until(() -> System.currentTimeMillis() >= end);
    }
}
