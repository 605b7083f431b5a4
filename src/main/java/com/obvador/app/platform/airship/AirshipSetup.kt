package com.obvador.app.platform.airship

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.urbanairship.UAirship

/** Airship shows notifications to the user only while the system lets the app post them. */
class AirshipSetup(private val context: Context) {
    fun start() {
        UAirship.shared().pushManager.setUserNotificationsEnabled(NotificationManagerCompat.from(context).areNotificationsEnabled())
    }
}
