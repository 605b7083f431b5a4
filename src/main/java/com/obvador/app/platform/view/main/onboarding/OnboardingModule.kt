/*
 * Registers the onboarding screen's objects in Koin and, once when the module value is first set
 * up, the member injection of the onboarding activity. Every object is a factory, so each request
 * gets a new one. The list mapper is fetched by its name qualifier and turns launch pages into
 * page UI models.
 */
package com.obvador.app.platform.view.main.onboarding

import androidx.preference.PreferenceManager
import com.obvador.app.platform.di.AndroidInjectors
import com.obvador.app.platform.view.main.onboarding.mapper.Mapper
import com.obvador.app.platform.view.main.onboarding.preferences.OnboardingPreferences
import com.obvador.app.platform.view.main.onboarding.repository.OnboardingRepository
import com.obvador.app.platform.view.main.onboarding.state.OnboardingState
import com.obvador.app.platform.view.main.onboarding.tracking.OnboardingTracker
import com.obvador.app.platform.view.main.onboarding.uimodel.OnboardingPageUiModel
import com.obvador.platform.component.launchpages.domain.model.LaunchPage
import com.obvador.platform.view.content.links.viewmodel.LinksViewModel
import dagger.android.DispatchingAndroidInjector_Factory
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The legacy onboarding screen: the onboarding pages of the launch pages response. */
val onboardingModule = module {
    factory { OnboardingTracker(get()) }
    factory { OnboardingState() }
    factory { OnboardingRepository(get()) }
    factory { OnboardingPreferences(PreferenceManager.getDefaultSharedPreferences(androidContext())) }
    factory<Mapper<List<OnboardingPageUiModel>, List<LaunchPage>>>(named("domainToUIOnboardingListMapperName")) {
        Mapper { pages ->
            pages.map {
                // Only Default and Notifications pages carry a skip button flag; every other page
                // type gets false.
                val skip = (it as? LaunchPage.Default)?.skipButton ?: (it as? LaunchPage.Notifications)?.skipButton ?: false
                // The image is the url of the page's media, and the colour is the raw value, null
                // when the page has none.
                OnboardingPageUiModel(it.title, it.description, it.media.url, it.backgroundColor?.value, skip)
            }
        }
    }
    viewModel { LinksViewModel() }
}.also {
    AndroidInjectors.add(OnboardingActivity::class.java) {
        it.fragmentDispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(AndroidInjectors.factories(), emptyMap())
        // The navigator is resolved from Koin with the activity passed as its parameter.
        it.navigator = GlobalContext.get().get { parametersOf(it) }
    }
}
