package com.obvador.platform.notifications

/** Asks for the permission to post notifications, where the system needs it asked. */
fun interface NotificationPermissionRequest {
    fun request()
}
