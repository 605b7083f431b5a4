/*
 * Koin bindings for URL product carousels; both are factories, so every injection gets a new
 * instance.
 */
package com.obvador.platform.view.urlproductcarousel.di

import android.content.Context
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.view.urlproductcarousel.navigator.UrlProductCarouselNavigator
import com.obvador.platform.view.urlproductcarousel.viewmodel.UrlProductCarouselViewModel
import org.koin.dsl.module

/** The URL product carousels of content pages. */
val urlProductCarouselModule = module {
    factory { UrlProductCarouselViewModel(get()) }
    // The caller must pass a Context; findActivity gives the navigator the Activity it needs for
    // shared-element transitions.
    factory { params -> UrlProductCarouselNavigator(ContextUtils.findActivity(params.get<Context>())) }
}
