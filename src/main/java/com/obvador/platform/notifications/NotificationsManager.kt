package com.obvador.platform.notifications

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.WeakHashMap

/**
 * The notification permission: screens register in onCreate; a request while the permission is
 * missing first shows the screen's explanation, whose consent asks the system.
 */
class NotificationsManager {
    private val launchers = WeakHashMap<FragmentActivity, ActivityResultLauncher<String>>()

    fun register(activity: FragmentActivity) {
        launchers[activity] = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
    }

    fun isPermissionGranted(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED

    /** Nothing to do when granted; else [showExplanation] tells the user why before asking. */
    fun requestPermission(activity: FragmentActivity, showExplanation: () -> Unit) {
        if (!isPermissionGranted(activity)) showExplanation()
    }

    /** Asks the system for the permission, from a screen that registered. */
    fun askSystem(activity: FragmentActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launchers[activity]?.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
