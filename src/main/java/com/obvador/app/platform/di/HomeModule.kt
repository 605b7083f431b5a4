/*
 * Builds two Koin modules: homeModule for the bottom-navigation home screen with its content,
 * stories, banner and notification pieces, and launchPagesModule for the launch pages screen.
 * Their *Api definitions are created from the Retrofit single, so networkModule must be loaded
 * with them. Each module's also block adds entries to AndroidInjectors, and those entries fill an
 * activity's fields from GlobalContext when it is injected. Koin therefore has to be started
 * before any such activity is created, or the lookup fails. Both top-level values belong to one
 * file class, so touching either one initializes both and registers all of their injectors.
 */
package com.obvador.app.platform.di

import androidx.fragment.app.FragmentActivity
import com.obvador.platform.component.banner.data.datasource.network.api.BannerApi
import com.obvador.platform.component.banner.data.repository.BannerRepository
import com.obvador.app.platform.domain.interactor.countryconfig.CountryConfigUseCase
import com.obvador.app.platform.presentation.main.stories.viewmodel.StoriesViewModel
import com.obvador.platform.component.stories.data.datasource.network.api.StoriesApi
import com.obvador.platform.component.stories.data.repository.StoriesRepository
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import com.obvador.core.ui.view.pageindicator.PoqPageIndicator
import com.obvador.platform.component.launchpages.data.datasource.network.api.LaunchPagesApi
import com.obvador.platform.component.launchpages.data.repository.LaunchPagesRepository
import com.obvador.platform.view.content.launchpages.mapper.LaunchPagesPreviewToRequestMapper
import com.obvador.platform.view.content.launchpages.navigator.LaunchPagesNavigator
import com.obvador.platform.view.content.launchpages.view.LaunchPagesPresenter
import com.obvador.platform.view.content.launchpages.view.launchPage.LaunchPageAdapter
import com.obvador.platform.view.content.launchpages.viewModel.LaunchPagesViewModel
import com.obvador.app.client.presentation.main.ui.HotTopicBottomNavigationActivity
import com.obvador.app.platform.mapper.ErrorStringMapperFactory
import com.obvador.app.platform.presentation.main.factory.BottomNavigationItemFactory
import com.obvador.app.platform.presentation.main.view.BottomNavigationActivity
import com.obvador.app.platform.presentation.main.view.BottomNavigationFragmentManager
import com.obvador.app.platform.presentation.main.viewmodel.BottomNavigationViewModel
import com.obvador.app.platform.presentation.system.SystemMessageHandler
import com.obvador.platform.component.dynamiccontent.content.data.datasource.network.api.DynamicContentPageApi
import com.obvador.platform.component.dynamiccontent.content.data.mapper.NetworkSlotComponentMapper
import com.obvador.platform.component.dynamiccontent.content.data.repository.DynamicContentRepository
import com.obvador.platform.content.dynamiccontent.view.DynamicContentActivityViewModel
import com.obvador.platform.content.dynamiccontent.view.DynamicContentFragmentViewModel
import com.obvador.platform.notifications.NotificationsManager
import com.obvador.platform.notifications.domain.interactor.NotificationSettingsInteractor
import com.obvador.platform.notifications.domain.interactor.NotificationSheetPolicy
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import dagger.android.DispatchingAndroidInjector_Factory
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** The Koin name of the [ErrorStringMapperFactory] that the screens use. */
fun errorMapperQualifierName(): String = "errorStringMapper"

/** What the home screen (bottom navigation, content pages, notification sheet) resolves. */
val homeModule = module {
    // Kept under the name from errorMapperQualifierName(), so every lookup must pass
    // named(errorMapperQualifierName()); an unqualified get<ErrorStringMapperFactory>() finds no
    // definition.
    single(named(errorMapperQualifierName())) { ErrorStringMapperFactory(androidContext()) }
    single { SystemMessageHandler() }
    single { BottomNavigationItemFactory() }
    // Needs the activity as a definition parameter; injectHome passes it with
    // parametersOf(activity).
    factory { (activity: FragmentActivity) -> BottomNavigationFragmentManager(activity, get()) }
    factory { BottomNavigationViewModel(get()) }
    single { NotificationsManager() }
    factory { NotificationSheetPolicy(androidContext(), get()) }
    factory { NotificationSettingsInteractor(androidContext()) }
    // One SDK instance for the app's life, built with the application context.
    single { OTPublishersHeadlessSDK(androidContext()) }
    // One Api proxy for the app's life, created from the shared Retrofit; every *Api below follows
    // the same pattern.
    single<DynamicContentPageApi> { get<Retrofit>().create(DynamicContentPageApi::class.java) }
    // Each repository gets its own NetworkSlotComponentMapper.
    factory { DynamicContentRepository(get(), NetworkSlotComponentMapper(get())) }
    factory { DynamicContentActivityViewModel() }
    single<StoriesApi> { get<Retrofit>().create(StoriesApi::class.java) }
    factory { StoriesRepository(get()) }
    single<BannerApi> { get<Retrofit>().create(BannerApi::class.java) }
    factory { BannerRepository(get()) }
    // The use case is invoked here, so the view model keeps the app id of the country that is
    // current when it is created; a later country change reaches only view models created after
    // it.
    factory { StoriesViewModel(get(), get<CountryConfigUseCase>()().appId) }
    // The caller must pass one definition parameter, which becomes the first constructor argument;
    // the error mapper is resolved once per view model, and each error is mapped through it.
    factory { params ->
        val errors = get<ErrorStringMapperFactory>(named(errorMapperQualifierName()))
        DynamicContentFragmentViewModel(params.get(), get()) { errors.map(it) }
    }
}.also { registerHomeInjectors() }

/** The members that the home screen gets injected when created (see BaseActivity). */
private fun registerHomeInjectors() {
    // Both activity classes are filled by the same injectHome.
    AndroidInjectors.add(HotTopicBottomNavigationActivity::class.java) { injectHome(it) }
    AndroidInjectors.add(BottomNavigationActivity::class.java) { injectHome(it) }
}

private fun injectHome(activity: BottomNavigationActivity) {
    // GlobalContext.get() fails if Koin has not been started.
    val koin = GlobalContext.get()
    // The activity's injector dispatches to the factories registered in AndroidInjectors and has
    // no string-keyed ones.
    activity.androidInjector = DispatchingAndroidInjector_Factory.newInstance(AndroidInjectors.factories(), emptyMap())
    // Hands the activity to the BottomNavigationFragmentManager factory, which needs it as its
    // parameter.
    activity.bottomNavigationFragmentManager = koin.get { parametersOf(activity) }
    activity.bottomNavigationItemFactory = koin.get()
    // These fields are resolved by their declared types, so each type needs a definition in a
    // loaded module.
    activity.viewModel = koin.get()
    activity.snackBar = koin.get()
    activity.systemHelper = koin.get()
}

/** What the launch pages screen resolves. */
val launchPagesModule = module {
    single<LaunchPagesApi> { get<Retrofit>().create(LaunchPagesApi::class.java) }
    factory {
        val context = androidContext()
        // Reads versionName of the app's own package each time a repository is created and passes
        // it as the repository's app version.
        LaunchPagesRepository(get(), appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName)
    }
    factory { LaunchPagesPresenter() }
    // Uses the default SharedPreferences, the same file that apiBaseUrl and CountryConfigUseCase
    // read.
    factory { LaunchPagesViewModel(get(), PreferenceManager.getDefaultSharedPreferences(androidContext())) }
    // Needs the FragmentManager passed as a definition parameter.
    factory { (fragmentManager: FragmentManager) -> LaunchPageAdapter(fragmentManager) }
    factory { LaunchPagesNavigator(get()) }
    factory { LaunchPagesPreviewToRequestMapper() }
}.also {
    // The page indicator asks to be injected but has no members to fill.
    AndroidInjectors.add(PoqPageIndicator::class.java) {}
}
