package com.obvador.app.client.presentation.bigspin

import com.obvador.app.client.data.network.api.bigspin.BigSpinApi
import com.obvador.app.client.presentation.bigspin.viewmodel.HotTopicBigSpinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** The big spin's objects: the big-wheel calls and the view model that the flow's screens share. */
val bigSpinModule = module {
    single { get<Retrofit>().create(BigSpinApi::class.java) }
    viewModel { HotTopicBigSpinViewModel(get(), get()) }
}
