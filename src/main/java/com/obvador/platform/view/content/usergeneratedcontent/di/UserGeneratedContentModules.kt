/*
 * Koin wiring for user generated content. One shared repository sits over the Retrofit API.
 * Carousels get a view model, while trackers and the details and report factories are created anew
 * on each request.
 */
package com.obvador.platform.view.content.usergeneratedcontent.di

import com.obvador.platform.component.usergeneratedcontent.data.datasource.network.api.UserGeneratedContentApi
import com.obvador.platform.component.usergeneratedcontent.data.repository.UserGeneratedContentRepository
import com.obvador.platform.component.usergeneratedcontent.domain.analytics.UserGeneratedContentTracker
import com.obvador.platform.view.content.usergeneratedcontent.view.ReportUserGeneratedContentViewModel
import com.obvador.platform.view.content.usergeneratedcontent.view.UserGeneratedContentDetailsViewModel
import com.obvador.platform.view.content.usergeneratedcontent.viewmodel.UserGeneratedContentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** User generated content: its API and repository, the carousel's view model, the details and report screens. */
val userGeneratedContentModule = module {
    // One repository for the whole container, built from whatever Retrofit instance the graph
    // provides.
    single { UserGeneratedContentRepository(get<Retrofit>().create(UserGeneratedContentApi::class.java)) }
    factory { UserGeneratedContentTracker(get()) }
    viewModel { UserGeneratedContentViewModel(get()) }
    // The first parameter passed when resolving is taken as the ParameterProvider; resolving
    // without it fails.
    factory { params -> UserGeneratedContentDetailsViewModel(params.get(), get()) }
    // Same parameter rule; the two get() calls supply the shared repository and a new tracker.
    factory { params -> ReportUserGeneratedContentViewModel(params.get(), get(), get()) }
}
