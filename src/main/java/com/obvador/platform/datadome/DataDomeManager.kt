package com.obvador.platform.datadome

/**
 * DataDome's bot protection of the app's requests. The DataDome SDK is not in this build, so
 * initialising only records that the protection was set up; requests go out as they are.
 */
class DataDomeManager {
    var isInitialised = false
        private set

    fun initialise() {
        isInitialised = true
    }
}
