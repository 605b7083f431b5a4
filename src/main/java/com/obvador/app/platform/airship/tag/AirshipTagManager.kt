package com.obvador.app.platform.airship.tag

import com.obvador.app.platform.domain.interactor.countryconfig.CountryConfigUseCase
import com.urbanairship.UAirship

/** Tags the Airship channel with the chosen country, so pushes can be sent per country. */
class AirshipTagManager(private val countryConfig: CountryConfigUseCase) {
    operator fun invoke() {
        val iso = countryConfig().countryIsoCode
        UAirship.shared().pushManager.setTags(if (iso.isBlank()) emptySet() else setOf("country_$iso"))
    }
}
