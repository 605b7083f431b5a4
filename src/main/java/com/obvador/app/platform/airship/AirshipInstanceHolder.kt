package com.obvador.app.platform.airship

import com.urbanairship.UAirship

/** The Airship instance, once set up. */
class AirshipInstanceHolder {
    private var airship: UAirship? = null

    fun setAirship(airship: UAirship) {
        this.airship = airship
    }
}
