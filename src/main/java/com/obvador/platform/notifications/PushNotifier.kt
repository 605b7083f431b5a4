package com.obvador.platform.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.hottopic.android.R
import com.obvador.app.platform.presentation.splash.view.SplashActivity
import com.obvador.app.platform.view.base.NotificationReceivedBroadcastReceiver

/**
 * Shows a push message as a notification. Its text is the message's notification part, else the
 * data keys "title" and "body" (or "alert"); a tap opens the link in the data ("link", "deeplink"
 * or "url") through the app's link handling, else just the app. Each one shown is told to
 * [NotificationReceivedBroadcastReceiver].
 */
class PushNotifier(private val context: Context) {

    fun show(data: Map<String, String>, title: String?, body: String?) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val link = data["link"] ?: data["deeplink"] ?: data["url"]
        val tap = Intent(context, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (link != null) tap.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))
        val id = nextId++
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(title ?: data["title"] ?: context.getString(R.string.app_name))
            .setContentText(body ?: data["body"] ?: data["alert"])
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(context, id, tap, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            .build()
        manager.notify(id, notification)
        context.sendBroadcast(Intent(context, NotificationReceivedBroadcastReceiver::class.java))
    }

    companion object {
        const val CHANNEL_ID = "push"
        private var nextId = 1
    }
}
