/*
 * Gives store markers the map's default pin tinted red; @JvmStatic lets Java call it directly.
 */
package com.obvador.app.platform.view.store

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** The map marker of a store. */
object MarkerIconFactory {
    @JvmStatic
    fun createStoreMarkerIcon(): BitmapDescriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)
}
