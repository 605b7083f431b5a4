/*
 * Passes Firebase push events into the app's notification interactor, which is fetched lazily from
 * Koin on first use. An incoming RemoteMessage goes to the interactor's remote-message subject,
 * and a refreshed registration token goes to its token subject, each only after the superclass
 * handler has run.
 */
package com.obvador.app.platform.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import com.obvador.platform.notifications.domain.interactor.NotificationInteractor

/**
 * Firebase Notifications service.
 */
internal class PoqFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {

    private val notificationInteractor: NotificationInteractor by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        notificationInteractor.remoteMessageSubject().onNext(remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        notificationInteractor.tokenSubject().onNext(token)
    }
}
