/*
 * Receives Firebase Cloud Messaging callbacks and forwards each incoming message and token to
 * subjects on an injected NotificationInteractor. When an instance is constructed, it also fetches
 * the current token and emits it to the same token subject. Failed fetches are retried on the main
 * looper after growing delays, and retryCount is shared across all attempts.
 */
package com.obvador.app.client.domain.interactor.notifications

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.obvador.platform.notifications.domain.interactor.NotificationInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HotTopicFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {
    private var retryCount = 0
    /**
     * Resolved lazily from Koin on first use, so Koin must be able to supply it by the time the
     * first message or token arrives.
     */
    private val interactor: NotificationInteractor by inject()
    private val maxRetries = 3
    private val retryDelayMillis = 10000L // 10 seconds

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        interactor.remoteMessageSubject().onNext(remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        interactor.tokenSubject().onNext(token)
    }

    init {
        requestToken()
    }

    private fun requestToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onTokenTaskComplete)
    }

    private fun onTokenTaskComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val token = task.result
            interactor.tokenSubject().onNext(token) // Send new token to observers
        } else {
            // First failure waits 10 s, second waits 20 s; the third makes retryCount 3, so no
            // further retry is scheduled.
            retryCount++
            if (retryCount < maxRetries) {
                Handler(Looper.getMainLooper()).postDelayed(
                    { retryRequestToken() },
                    retryDelayMillis * retryCount
                )
            }
        }
    }

    private fun retryRequestToken() {
        requestToken()
    }
}
