/*
 * Receives the share chooser's callback and reports the package of the app the user picked to
 * analytics. Broadcasts without a chosen component are ignored.
 */
package com.obvador.app.platform.view.modularPDP

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.obvador.app.platform.domain.analytics.v1.miscellaneous.AnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ShareChooserBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Null intent, extras or chosen-component extra all yield null here, so nothing is tracked
        // in those cases.
        val chosenComponent = intent?.extras?.get(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName?

        chosenComponent?.also {
            get<AnalyticsTracker>().trackShareChannelSelected(it.packageName)
        }
    }
}
