package com.obvador.app.client.view.store

import com.obvador.app.client.domain.StoreLocator
import com.obvador.app.platform.di.AndroidInjectors
import com.obvador.app.platform.navigation.Navigator
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

/** The store finder's objects (the stores repository and presenter come from the store module). */
val findStoreModule = module {
    factory { StoreLocator(get()) }
}.also {
    AndroidInjectors.add(HotTopicFindStoreActivity::class.java) { activity ->
        val koin = GlobalContext.get()
        activity.storeLocator = koin.get()
        activity.navigator = Navigator(koin.get(), activity)
        activity.presenter = koin.get()
    }
}
