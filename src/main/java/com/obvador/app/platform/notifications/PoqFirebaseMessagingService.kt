package com.obvador.app.platform.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import push.PushNotificationEvents

/**
 * Firebase Notifications service.
 */
internal class PoqFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {

    /**
     * Koin resolves this lazily on first use, so a Koin context must be running before a message
     * or a new token arrives.
     */
    private val dependencies: PushNotificationEvents by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        dependencies.messages().e(remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        dependencies.tokens().e(token)
    }
}
