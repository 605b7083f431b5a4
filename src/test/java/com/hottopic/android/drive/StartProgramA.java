package com.hottopic.android.drive;

import com.calvafen.mobile.consumer.notifications.PushMessagingService;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

/** Program A's start: mvn -B -o test -Dtest=StartProgramA [-Dsteps=FILE] (see README). */
@Drive.Program(name = "A", app = "com.calvafen.mobile.consumer.CalvaFenApplication",
        launcher = "com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity",
        backend = "com.hottopic.backend.calvafen.CalvaFenBackend", urlKeys = {"url_backend", "url_search"},
        prefs = "CalvaFenResources") // PreferenceHelper keeps all setting overrides in this file
public class StartProgramA extends Drive.Start {
    /** On a device Firebase hands the messaging service a token, which registers the installation. */
    @Override
    protected void launched() {
        Robolectric.setupService(PushMessagingService.class).onNewToken("device-token-A");
        // The home's spinner, once drawn for a screen's PNG, animates without end; with frames run on each vsync the
        // paused looper's idle never ends. Frames run as the clock advances (each step's wait) instead.
        ShadowChoreographer.setPaused(true);
    }
}
