package com.obvador.app.platform.domain.interactor.permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obvador.app.platform.domain.permission.models.PermissionResult
import io.reactivex.Single

/**
 * The location permission for a screen: granted when the user has given it; otherwise the system is
 * asked (for the next time) and the answer now is denied.
 */
class PermissionInteractor {
    fun requestPermission(activity: Activity): Single<PermissionResult> = Single.fromCallable {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            PermissionResult.Granted
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0)
            PermissionResult.Denied
        }
    }
}
