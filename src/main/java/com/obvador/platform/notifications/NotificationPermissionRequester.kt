package com.obvador.platform.notifications

/** Asks the user to allow notifications (e.g. after subscribing to a back-in-stock alert). */
fun interface NotificationPermissionRequester {
    fun requestNotificationsPermission()
}
