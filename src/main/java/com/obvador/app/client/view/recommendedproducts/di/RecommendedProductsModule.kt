/*
 * Registers the recommendations API, created from the shared Retrofit, along with the ids view
 * model and the carousel view model bound to the platform carousel type.
 */
package com.obvador.app.client.view.recommendedproducts.di

import com.obvador.app.client.data.network.api.recommendation.HotTopicRecommendedProductApi
import com.obvador.app.client.view.recommendedproducts.viewmodel.HotTopicRecommendedProductsViewModel
import com.obvador.app.client.view.recommendedproducts.viewmodel.RecommendedCarouselViewModel
import com.obvador.platform.view.productdetailcarousel.viewmodel.ProductDetailCarouselViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** The product detail's carousels of recommended products. */
val recommendedProductsModule = module {
    // single: one API instance for the whole app.
    single { get<Retrofit>().create(HotTopicRecommendedProductApi::class.java) }
    viewModel { HotTopicRecommendedProductsViewModel(get()) }
    // Bound as ProductDetailCarouselViewModel, so resolving the platform type gives this subclass,
    // and factory creates a new one per request.
    factory<ProductDetailCarouselViewModel> { RecommendedCarouselViewModel(get()) }
}
