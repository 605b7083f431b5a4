/*
 * Registers the lookbook objects with Koin. As a side effect, it also registers activity injectors
 * the first time this module value is initialised. The lookbook activity's repository is not
 * constructor-injected; the injector pulls it from the global Koin context. Koin must therefore be
 * started with this module before such an activity is injected.
 */
package com.obvador.app.client.view.lookbook

import android.app.Activity
import com.hottopic.android.R
import com.obvador.app.platform.data.network.api.product.lookbook.apis.LookbookApi
import com.obvador.app.platform.di.AndroidInjectors
import com.obvador.app.platform.domain.analytics.v1.lookbook.LookbookAnalytics
import com.obvador.app.platform.domain.analytics.v2.content.ContentAnalytics
import com.obvador.app.platform.domain.repository.LookbookRepository
import com.obvador.app.platform.view.lookbook.registerLookbookActivityInjector
import com.obvador.platform.user.data.repository.UserRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import retrofit2.Retrofit

/** The lookbook screen's objects: the lookbook call, its analytics and the hotspot follower. */
val lookbookModule = module {
    single { get<Retrofit>().create(LookbookApi::class.java) }
    single {
        val users = get<UserRepository>()
        // The app id is read from an integer resource once, when the repository is created. The
        // lambda calls `users.poqUserId()` each time the repository invokes it.
        LookbookRepository(get(), androidContext().resources.getInteger(R.integer.poq_app_id)) { users.poqUserId() }
    }
    single { LookbookAnalytics(get()) }
    single { ContentAnalytics(get()) }
    // A factory, not a single: each request must pass the `Activity`, and it gets a new tracker
    // bound to that activity.
    factory { (activity: Activity) -> HotspotTracker(activity) }
}.also {
    // Runs once, when the module value is created. The lambda runs later, for each
    // `HotTopicLookBookActivity` that is injected.
    AndroidInjectors.add(HotTopicLookBookActivity::class.java) { activity -> activity.lookbookRepository = GlobalContext.get().get() }
    registerLookbookActivityInjector()
}
