/*
 * Koin definitions for the content page screen: the page API, a single PageInteractor, and the
 * analytics and link helpers that the screen uses.
 */
package com.obvador.app.platform.di

import com.obvador.app.platform.data.network.api.page.apis.PageApi
import com.obvador.app.platform.domain.analytics.v1.banners.BannersAnalytics
import com.obvador.app.platform.domain.interactor.countryconfig.CountryConfigUseCase
import com.obvador.app.platform.domain.interactor.page.PageInteractor
import com.obvador.platform.component.links.data.repository.LinksRepository
import com.obvador.platform.component.links.domain.interactor.LinksInteractor
import com.obvador.platform.component.links.domain.util.LinkUtil
import org.koin.dsl.module
import retrofit2.Retrofit

/** What the legacy content page screen (PageDetailActivity) resolves. */
val pageModule = module {
    single<PageApi> { get<Retrofit>().create(PageApi::class.java) }
    // A single, so its page cache lasts the app's life; the app id lambda invokes the use case on
    // each request, so a country change applies from the next load.
    single { PageInteractor(get()) { get<CountryConfigUseCase>()().appId } }
    factory { BannersAnalytics(get()) }
    factory { LinkUtil() }
    factory { LinksInteractor(LinksRepository(get())) }
}
