package com.obvador.platform.notifications

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The notification permission request of a screen: [register] it from the fragment's onCreate,
 * then [requestNotificationsPermission] asks once, where the system needs it and it is not granted.
 */
class Notifications : NotificationPermissionRequester {

    private var fragment: Fragment? = null
    private var launcher: ActivityResultLauncher<String>? = null

    fun register(fragment: Fragment) {
        this.fragment = fragment
        launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    }

    override fun requestNotificationsPermission() {
        val context = fragment?.context ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) return
        launcher?.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
