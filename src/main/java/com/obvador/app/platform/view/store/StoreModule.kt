/*
 * Declares the store finder's Koin objects and, once when the module value is first set up,
 * registers the member injection for five store activities. The store API is created from the
 * shared Retrofit, and one repository instance serves its own class and both StoreRepository
 * interfaces. The two interactors are made on each request and wrap repository calls, so the work
 * runs on an io thread and results arrive on the main thread. FindStorePresenter is a single, so
 * every screen that picks a store talks to the same one.
 */
package com.obvador.app.platform.view.store

import com.hottopic.android.R
import com.obvador.app.client.data.network.api.store.HotTopicStoreApi
import com.obvador.app.client.data.repository.store.HotTopicStoreRepository
import com.obvador.app.client.domain.StoreRepository as ClientStoreRepository
import com.obvador.app.client.domain.analytics.v2.content.ContentAnalytics
import com.obvador.app.client.presentation.store.details.HotTopicStoreDetailsActivity
import com.obvador.app.client.util.PhoneFormatter
import com.obvador.app.platform.domain.analytics.v1.miscellaneous.AnalyticsTracker as MiscellaneousAnalytics
import com.obvador.app.platform.domain.interactor.permissions.PermissionInteractor
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.app.platform.view.factory.StoreHoursViewFactory
import com.obvador.app.platform.di.AndroidInjectors
import com.obvador.app.platform.domain.interactor.store.NearbyStoresInteractor
import com.obvador.app.platform.domain.interactor.store.ZipCodeSearchInteractor
import com.obvador.app.platform.domain.models.Store
import com.obvador.app.platform.domain.repository.StoreRepository
import com.obvador.app.platform.navigation.Navigator
import com.obvador.app.platform.presentation.store.FindStorePresenter
import com.obvador.app.platform.presentation.store.StoreItemListener
import com.obvador.app.platform.view.base.BaseLocationActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The store finder's objects: the client stores calls, the favourite store (kept by the same
 * repository), the zip-code search and the presenter that carries a picked store to its screen.
 */
val storeModule = module {
    single { get<Retrofit>().create(HotTopicStoreApi::class.java) }
    // The app id is read from an integer resource; binds registers the same single under both
    // repository interfaces, so asking for any of the three types returns this instance.
    single { HotTopicStoreRepository(get(), androidContext().resources.getInteger(R.integer.poq_app_id), androidContext()) } binds
        arrayOf(StoreRepository::class, ClientStoreRepository::class)
    single { ContentAnalytics(get()) }
    single { MiscellaneousAnalytics(get()) }
    factory { StoreHoursViewFactory() }
    factory { PhoneFormatter() }
    factory {
        // Resolving by the concrete class works because the single above is registered under that
        // class as well.
        val repository = get<HotTopicStoreRepository>()
        ZipCodeSearchInteractor { zip ->
            repository.getStoresByZipCode(zip).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
    factory {
        val repository = get<HotTopicStoreRepository>()
        NearbyStoresInteractor {
            // The location is read at each call, not when the interactor is built; while there is
            // no location yet, null latitude and longitude are passed on.
            val here = BaseLocationActivity.currentLocation
            repository.getStoresByLocation(here?.latitude, here?.longitude)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
    single { FindStorePresenter() }
    // Each request gets a new presenter, but every one of them wraps the single
    // FindStorePresenter.
    factory { ZipSearchPresenter(get()) }
}.also { registerStoreInjectors() }

/** The members that the store screens get injected (see BaseActivity). */
private fun registerStoreInjectors() {
    AndroidInjectors.add(SearchByZipCodeActivity::class.java) { activity ->
        val koin = GlobalContext.get()
        // One navigator serves both the activity and the store item listener below, so a details
        // tap opens the store details through it, by the store's id.
        val navigator = Navigator(koin.get(), activity)
        activity.navigator = navigator
        // Koin resolves the type of the property being set.
        activity.selectedStoreSource = koin.get()
        activity.storeItemListener = object : StoreItemListener {
            override fun onStoreItemClick(store: Store) = navigator.openStoreDetails(store.id)
        }
    }
    AndroidInjectors.add(FindStoreActivity::class.java) { activity ->
        val koin = GlobalContext.get()
        activity.navigator = Navigator(koin.get(), activity)
        activity.selectedStoreSource = koin.get()
    }
    AndroidInjectors.add(FavouriteStoreActivity::class.java) { activity ->
        activity.navigator = Navigator(GlobalContext.get().get(), activity)
        // Each activity instance gets its own PermissionInteractor and a CustomDialog built on
        // that activity.
        activity.permissionInteractor = PermissionInteractor()
        activity.systemDialogs = CustomDialog(activity)
    }
    AndroidInjectors.add(StoreDetailsActivity::class.java) { activity ->
        activity.permissionInteractor = PermissionInteractor()
        activity.alertPresenter = CustomDialog(activity)
    }
    AndroidInjectors.add(HotTopicStoreDetailsActivity::class.java) { activity ->
        activity.permissionInteractor = PermissionInteractor()
        activity.customDialog = CustomDialog(activity)
    }
}
