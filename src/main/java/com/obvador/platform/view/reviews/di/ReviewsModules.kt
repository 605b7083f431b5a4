/*
 * Koin bindings for reviews. The two APIs are single instances built from the shared Retrofit. The
 * adapters and the tracker are built new per request, and the view models are provided through
 * Koin's viewModel DSL.
 */
package com.obvador.platform.view.reviews.di

import com.obvador.app.client.data.network.api.reviews.HotTopicReviewDetailApi
import com.obvador.app.client.data.network.api.reviews.WriteReviewApi
import com.obvador.app.client.view.product.reviewdetail.viewmodel.CustomReviewDetailViewModel
import com.obvador.app.client.view.product.writereview.viewmodel.WriteReviewViewModel
import com.obvador.platform.component.product.reviewdetail.domain.analytics.ReviewsTracker
import com.obvador.platform.pagination.adapter.ReviewDetailAdapter
import com.obvador.platform.pagination.adapter.factory.PagingAdapterFactory
import com.obvador.platform.view.reviews.review.viewmodel.ReviewViewModel
import com.obvador.platform.view.reviews.reviewdetail.viewmodel.ReviewDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** Reviews: the product detail's review section, the list (the client layer's, sortable) and writing one. */
val reviewsModule = module {
    // Created once and shared by every injection.
    single { get<Retrofit>().create(HotTopicReviewDetailApi::class.java) }
    single { get<Retrofit>().create(WriteReviewApi::class.java) }
    factory { ReviewDetailAdapter() }
    factory { PagingAdapterFactory() }
    // Anyone asking for the abstract ReviewDetailViewModel gets CustomReviewDetailViewModel, which
    // must implement nextPage; its constructor argument comes from the graph.
    viewModel<ReviewDetailViewModel> { CustomReviewDetailViewModel(get()) }
    viewModel { WriteReviewViewModel(get()) }
    viewModel { ReviewViewModel() }
    factory { ReviewsTracker(get()) }
}
