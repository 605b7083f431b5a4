package com.obvador.platform.notifications.domain.interactor

import com.google.firebase.messaging.RemoteMessage
import com.obvador.platform.notifications.PushNotifier
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The push messages and registration tokens that the messaging service receives. Each message is
 * shown as a notification.
 */
class NotificationInteractor(notifier: PushNotifier) {
    private val messages = PublishSubject.create<RemoteMessage>()
    private val tokens = BehaviorSubject.create<String>()

    init {
        messages.subscribe { notifier.show(it.data, it.notification?.title, it.notification?.body) }
    }

    fun remoteMessageSubject(): Subject<RemoteMessage> = messages

    /** The latest token is kept for later observers. */
    fun tokenSubject(): Subject<String> = tokens
}
