/*
 * Decides whether to offer the notification sheet, and records the offer in the default shared
 * preferences.
 */
package com.obvador.platform.notifications.domain.interactor

import android.content.Context
import androidx.preference.PreferenceManager
import com.obvador.platform.notifications.NotificationsManager

/** The notification sheet is offered once, and only while notifications are not allowed. */
class NotificationSheetPolicy(private val context: Context, private val notificationsManager: NotificationsManager) {
    /**
     * Calling this counts as showing. The first call while the permission is missing returns true
     * and stores the flag; later calls return false. A call while the permission is granted
     * returns false and stores nothing.
     */
    fun shouldShow(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        if (notificationsManager.isPermissionGranted(context) || prefs.getBoolean(SHOWN_KEY, false)) return false
        prefs.edit().putBoolean(SHOWN_KEY, true).apply()
        return true
    }

    private companion object {
        const val SHOWN_KEY = "notificationSheetShown"
    }
}
