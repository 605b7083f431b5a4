/*
 * Registers the video feature with Koin. Each request gets a new intent handler and video view
 * model, and the product video screen gets a lifecycle-bound view model.
 */
package com.obvador.platform.view.video.di

import com.obvador.platform.view.video.factory.SimpleExoPlayerFactory
import com.obvador.platform.view.video.ui.VideoIntentHandler
import com.obvador.platform.view.video.viewmodel.PdpVideoViewModel
import com.obvador.platform.view.video.viewmodel.VideoViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The video screen and views: intent handler, view models, the shared player. */
val videoModule = module {
    factory { VideoIntentHandler() }
    viewModel { PdpVideoViewModel() }
    factory { VideoViewModel() }
    // A single definition, so every video view receives the same factory and therefore shares one
    // player.
    single { SimpleExoPlayerFactory(androidContext()) }
}
