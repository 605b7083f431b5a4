/*
 * Once Airship is ready, replaces its push notification provider with an
 * AirshipNotificationFactory built on the application context.
 */
package com.obvador.app.platform.airship

import com.urbanairship.Autopilot
import com.urbanairship.UAirship

class AirshipAutoPilot : Autopilot() {
    override fun onAirshipReady(airship: UAirship) {
        airship.pushManager.setNotificationProvider(AirshipNotificationFactory(UAirship.getApplicationContext()))
    }
}
