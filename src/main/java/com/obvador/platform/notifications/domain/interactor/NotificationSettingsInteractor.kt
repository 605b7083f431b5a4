package com.obvador.platform.notifications.domain.interactor

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager

/** Stores whether the user lets the app notify, as the system says now. */
class NotificationSettingsInteractor(private val context: Context) {
    fun execute(): Boolean {
        val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ENABLED_KEY, enabled).apply()
        return enabled
    }

    companion object {
        const val ENABLED_KEY = "notificationsEnabled"
    }
}
