package com.obvador.platform.core.permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Whether a permission was given. */
sealed class PermissionResult {
    object Granted : PermissionResult()
    object Denied : PermissionResult()
}

/** The location permission of the app, as web pages that ask for the position need it. */
open class LocationPermissionRequester {
    private var activity = WeakReference<Activity>(null)

    /** The permission's state for [activity], which [requestPermission] then asks. */
    open fun permissionResults(activity: Activity): Flow<PermissionResult> = flowOf(
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            PermissionResult.Granted else PermissionResult.Denied
    ).also { this.activity = WeakReference(activity) }

    /** Asks the user for the location permission. */
    open fun requestPermission() {
        activity.get()?.let { ActivityCompat.requestPermissions(it, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0) }
    }
}
