package com.obvador.app.platform.view.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.hottopic.android.R
import com.obvador.app.platform.view.store.SearchByZipCodeActivity
import com.obvador.platform.core.ui.BaseActivity
import com.obvador.platform.core.ui.setHomeIndicator as tintHomeIndicator

/**
 * Base of the screens that work from the customer's location: asks for the location permission,
 * then follows the location ([onLocationChanged]); the last one is kept in [currentLocation].
 */
open class BaseLocationActivity : BaseActivity(), LocationListener {

    private val locationManager: LocationManager? by lazy { ContextCompat.getSystemService(this, LocationManager::class.java) }

    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) followLocation()
    }

    /** Starts following the location, asking for the permission first when it is not given. */
    protected fun initLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            followLocation()
        } else {
            permissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    @SuppressLint("MissingPermission")
    private fun followLocation() {
        val manager = locationManager ?: return
        val providers = manager.getProviders(true)
        providers.firstNotNullOfOrNull { manager.getLastKnownLocation(it) }?.let { onLocationChanged(it) }
        providers.firstOrNull()?.let { manager.requestLocationUpdates(it, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, this) }
    }

    override fun onLocationChanged(location: Location) {
        currentLocation = location
    }

    override fun onDestroy() {
        locationManager?.removeUpdates(this)
        super.onDestroy()
    }

    /**
     * Adds [itemId] to the options [menu]: a search of the stores by zip code, in the same mode
     * (details or favourite) as this screen. A store kept there comes back as RESULT_OK for
     * request 1.
     */
    protected fun setupMenuItem(menu: Menu, itemId: Int) {
        menu.add(Menu.NONE, itemId, Menu.NONE, R.string.zip_search_hint).setOnMenuItemClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(SearchByZipCodeActivity.createIntent(this, intent.getBooleanExtra("findStoreOrSetFav", false)), 1)
            true
        }.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    /** The up arrow, tinted with colour resource [color] (0: the theme's colour). */
    protected fun setHomeIndicator(color: Int) {
        if (color == 0) supportActionBar?.setDisplayHomeAsUpEnabled(true) else tintHomeIndicator(color)
    }

    companion object {
        private const val UPDATE_INTERVAL_MS = 60_000L
        private const val UPDATE_DISTANCE_M = 100f

        /** The customer's last known location, null while unknown. */
        @JvmField
        var currentLocation: Location? = null
    }
}
