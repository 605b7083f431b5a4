package com.obvador.platform.notifications.di

import com.obvador.platform.notifications.PushNotifier
import com.obvador.platform.notifications.domain.interactor.NotificationInteractor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** Push messages: the interactor that the messaging service feeds, and the notifications shown. */
val pushModule = module {
    single { PushNotifier(androidContext()) }
    single { NotificationInteractor(get()) }
}
