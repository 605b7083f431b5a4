package com.obvador.app.platform.airship

import com.urbanairship.UAirship

/** The Airship instance, once set up. */
class AirshipInstanceHolder {
    var airship: UAirship? = null
        private set

    fun setAirship(airship: UAirship) {
        this.airship = airship
    }
}
