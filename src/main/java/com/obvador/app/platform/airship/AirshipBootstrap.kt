package com.obvador.app.platform.airship

import com.obvador.app.platform.AppLocator
import com.obvador.app.platform.di.InitializerRegistry
import com.urbanairship.Autopilot

/** Airship's start, run before Koin: its Koin module is queued and Airship takes off with the manifest's autopilot. */
object AirshipBootstrap {
    fun create(): () -> Unit = {
        InitializerRegistry.modules.add(airshipModule)
        Autopilot.automaticTakeOff(AppLocator.getContext())
    }
}
