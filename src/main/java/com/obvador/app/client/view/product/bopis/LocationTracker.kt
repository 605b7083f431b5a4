/*
 * Tracks the device location for the store picker. `startTracking` reports the last known location
 * immediately and then registers one listener for throttled updates. `stopTracking` removes that
 * same listener. Each location is stored in `currentLocation` before the callback runs.
 */
package com.obvador.app.client.view.product.bopis

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat

/**
 * The device's location while the store picker shows: the last known one at once, then each
 * update, given to [onLocationUpdated]. Nothing is tracked without the location permission.
 */
class LocationTracker(private val context: Context, private val onLocationUpdated: (Location) -> Unit) {

    /**
     * Throws at construction if the system returns no location service.
     */
    private val locationManager: LocationManager = context.getSystemService(LocationManager::class.java)!!
    /**
     * A single listener instance, so `removeUpdates` in `stopTracking` unregisters exactly what
     * `startTracking` registered.
     */
    private val listener = LocationListener { update(it) }

    var currentLocation: Location? = null
        private set

    @SuppressLint("MissingPermission")
    fun startTracking() {
        // Only fine location is checked. With coarse permission alone, nothing is tracked and no
        // callback fires.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        // Prefers GPS, then the network provider. If neither is enabled, it returns without
        // tracking.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { locationManager.isProviderEnabled(it) } ?: return
        // The last known location may be old. It is still delivered before any fresh update
        // arrives.
        locationManager.getLastKnownLocation(provider)?.let(::update)
        // Callbacks run on the main thread. Updates need both 60 seconds and 500 metres since the
        // last one.
        locationManager.requestLocationUpdates(provider, MIN_INTERVAL_MS, MIN_DISTANCE_M, listener, Looper.getMainLooper())
    }

    fun stopTracking() = locationManager.removeUpdates(listener)

    /**
     * `currentLocation` is set first, so the callback can already read the new value.
     */
    private fun update(location: Location) {
        currentLocation = location
        onLocationUpdated(location)
    }

    private companion object {
        const val MIN_INTERVAL_MS = 60_000L
        const val MIN_DISTANCE_M = 500f
    }
}
