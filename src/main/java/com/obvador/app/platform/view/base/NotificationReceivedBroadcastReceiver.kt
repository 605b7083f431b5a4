/*
 * Broadcast receiver that records a notification-received analytics event on every broadcast. It
 * fetches the tracker from Koin each time and ignores the context and intent.
 */
package com.obvador.app.platform.view.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obvador.app.platform.domain.analytics.v1.miscellaneous.AnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class NotificationReceivedBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    override fun onReceive(context: Context?, intent: Intent?) {
        get<AnalyticsTracker>().trackNotificationReceived()
    }
}
