package com.obvador.platform.notifications

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Asks, for a registered fragment, the permission to post notifications (Android 13+), once not granted. */
open class NotificationHandler : NotificationPermissionRequest {
    private var fragment: Fragment? = null
    private var launcher: ActivityResultLauncher<String>? = null

    /** Must run before the fragment is created (its onCreate at the latest). */
    open fun register(fragment: Fragment) {
        this.fragment = fragment
        launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
    }

    override fun request() {
        val context = fragment?.context ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) return
        launcher?.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
