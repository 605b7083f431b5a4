package com.obvador.app.platform.airship

import android.content.Context
import com.urbanairship.push.notifications.NotificationProvider

/**
 * The notifications of Airship's pushes. Airship is a stand-in here that delivers no push: messages
 * arrive through the Firebase messaging service and are shown by PushNotifier.
 */
class AirshipNotificationFactory(val context: Context) : NotificationProvider
