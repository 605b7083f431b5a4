package com.hottopic.android.drive;

import androidx.startup.InitializationProvider;
import com.google.firebase.FirebaseApp;
import com.obvador.app.client.domain.interactor.notifications.HotTopicFirebaseMessagingService;
import com.obvador.app.platform.AppLocator;
import com.obvador.app.platform.di.InitializerRegistry;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Program B's start: mvn -B -o test -Dtest=StartProgramB [-Dsteps=FILE] (see README). */
@Drive.Program(name = "B", app = "com.obvador.app.client.HotTopicApplication",
        launcher = "com.obvador.app.platform.presentation.splash.view.SplashActivity",
        backend = "com.hottopic.backend.obvador.ObvadorBackend", urlKeys = {"api_base_url"})
public class StartProgramB extends Drive.Start {
    /**
     * On a device androidx.startup's provider runs the manifest's initializers with the Application before its onCreate
     * (Robolectric runs no providers): here as the first work of onCreate, with the initializer work that they queue run next.
     */
    @Override
    protected void beforeApplication() {
        InitializerRegistry.INSTANCE.getInitializers().add(0, () -> {
            new InitializationProvider().attachInfo(AppLocator.getContext(), null);
            List<Function0<Unit>> queued = new ArrayList<>(InitializerRegistry.INSTANCE.getInitializers());
            InitializerRegistry.INSTANCE.getInitializers().clear();
            queued.forEach(Function0::invoke);
            return Unit.INSTANCE;
        });
    }

    /** On a device Firebase starts with the app and hands the messaging service a token. */
    @Override
    protected void launched() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        Robolectric.setupService(HotTopicFirebaseMessagingService.class).onNewToken("device-token-B");
    }
}
