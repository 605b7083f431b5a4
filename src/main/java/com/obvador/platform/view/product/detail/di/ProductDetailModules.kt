/*
 * Koin definitions for the product detail screen: shared data sources, view models, and the
 * adapters and layout managers its pickers ask for. The DAO and APIs are singles built from the
 * RoomPoqDatabase and Retrofit in the container. Presenters, mappers and adapters are factories,
 * new on every lookup. Some definitions read parameters the caller passes at lookup time, such as
 * a Context, a FragmentActivity, a click callback or a span count. The add-to-cart and form picker
 * entries resolve a view model held by the caller's activity, so parts of one screen share the
 * same state.
 */
package com.obvador.platform.view.product.detail.di

import android.content.Context
import com.obvador.app.client.view.product.detail.viewmodel.CustomProductDetailCoordinatorViewModel
import com.obvador.navigation.menu.NavigationMenu
import com.obvador.platform.component.checkout.data.datasource.network.api.CartApi
import com.obvador.platform.component.data.datasource.local.database.RoomPoqDatabase
import com.obvador.platform.component.product.detail.data.datasource.local.dao.ProductDetailDao
import com.obvador.platform.component.product.detail.data.datasource.network.api.ProductDetailApi
import com.obvador.platform.component.product.notifyme.data.datasource.network.api.NotifyMeApi
import com.obvador.platform.notifications.Notifications
import com.obvador.platform.view.formselection.addtocart.viewmodel.AddToCartViewModel
import com.obvador.platform.view.formselection.addtocart.viewmodel.MainAddToCartViewModel
import com.obvador.app.client.view.formselection.addtocart.viewmodel.CustomAddToCartViewModel
import com.obvador.platform.core.ui.ContextUtils
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.obvador.platform.view.product.detail.mapper.ProductDetailMapper
import com.obvador.platform.view.product.detail.ui.ProductDetailPresenter
import com.obvador.platform.view.product.detail.viewmodel.ProductDetailCoordinatorViewModel
import org.koin.android.ext.koin.androidContext
import com.obvador.platform.view.product.share.viewmodel.ShareViewModel
import com.obvador.app.platform.domain.analytics.v1.miscellaneous.AnalyticsTracker as ShareAnalyticsTracker
import com.obvador.app.client.data.network.api.recommendation.RecommendationsApi
import com.obvador.app.client.view.recommendations.viewmodel.RecommendationsViewModel
import com.obvador.app.client.presentation.recentlyviewedv2.viewmodel.CustomRecentlyViewedCoordinatorViewModel
import com.obvador.app.platform.domain.analytics.v2.UiComponentsTracker
import com.obvador.platform.uicomponents.productcarousel.adapter.ProductCarouselAdapter
import com.obvador.platform.view.recentlyviewedv2.navigator.RecentlyViewedNavigator
import com.obvador.platform.view.recentlyviewedv2.viewmodel.RecentlyViewedCoordinatorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.koin.core.qualifier.named
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvador.platform.view.formselection.di.FormSelectionQualifiers
import com.obvador.platform.view.formselection.form.picker.adapter.FormPickerAdapter
import com.obvador.platform.view.formselection.form.picker.model.FormPickerItem
import com.obvador.platform.view.formselection.form.picker.viewmodel.FormPickerViewModel
import com.obvador.app.platform.domain.interactor.countryconfig.CountryConfigUseCase
import com.obvador.core.presentation.viewmodel.price.PriceViewModel
import retrofit2.Retrofit

/** Product detail: its APIs, the recently viewed store, the screen's view models and helpers. */
val productDetailModule = module {
    // One DAO per container, taken from the database, so every user of the recently viewed store
    // gets the same instance.
    single<ProductDetailDao> { get<RoomPoqDatabase>().getProductDetailDao() }
    // Retrofit builds the API implementation once; the next two lines do the same for the
    // notify-me and cart endpoints.
    single { get<Retrofit>().create(ProductDetailApi::class.java) }
    single { get<Retrofit>().create(NotifyMeApi::class.java) }
    single { get<Retrofit>().create(CartApi::class.java) }
    factory { ProductDetailPresenter() }
    factory { ProductDetailMapper() }
    factory { Notifications() }
    // The Context must be passed as a parameter at lookup; a lookup without one fails.
    factory { params -> NavigationMenu(params.get<Context>()) }
    // Bound to the base type, so a lookup of ProductDetailCoordinatorViewModel, as
    // ProductDetailView does on its activity, yields the custom subclass.
    viewModel<ProductDetailCoordinatorViewModel> {
        CustomProductDetailCoordinatorViewModel(get(), get(), get(), androidContext().packageName)
    }
    viewModel<AddToCartViewModel> { params ->
        // The quantity comes from the screen's quantity picker, kept by the activity of the context passed.
        val activity = params.getOrNull<Context>()?.let { runCatching { ContextUtils.findActivity(it) }.getOrNull() }
        // When no Context is passed, or findActivity fails inside runCatching, the fallback is a
        // new MainAddToCartViewModel tied to no activity, so its quantity is not shared.
        // ProductDetailView looks this up with no parameters, so it gets the fallback, created
        // once while the activity's store keeps the result.
        val main = activity?.getViewModel<MainAddToCartViewModel>() ?: MainAddToCartViewModel()
        CustomAddToCartViewModel(get(), main)
    }
    viewModel<RecentlyViewedCoordinatorViewModel> {
        CustomRecentlyViewedCoordinatorViewModel(get(), get(), androidContext().packageName)
    }
    factory { RecentlyViewedNavigator() }
    factory { ProductCarouselAdapter() }
    single { UiComponentsTracker(get()) }
    single { get<Retrofit>().create(RecommendationsApi::class.java) }
    // A factory rather than viewModel, so each injection gets a new instance that no
    // ViewModelStore keeps.
    factory { RecommendationsViewModel(get(), get()) }
    viewModel { ShareViewModel() }
    factory { com.obvador.platform.view.product.addtocart.viewmodel.AddToCartRequestDetailsViewModel(get(), get()) }
    // The form picker sheet passes its activity and shares that activity's picker choices.
    factory { params ->
        params.getOrNull<androidx.fragment.app.FragmentActivity>()?.getViewModel<FormPickerViewModel>() ?: FormPickerViewModel()
    }
    factory { com.obvador.platform.view.product.promotion.viewmodel.PromotionViewModel() }
    // Built with the application context from androidContext(), not with a screen's context.
    factory { com.obvador.app.client.domain.KlarnaThresholdUseCase(androidContext()) }
    viewModel { com.obvador.platform.view.product.description.viewmodel.DescriptionSectionViewModel() }
    // The four adapter qualifiers all build the same FormPickerAdapter around the caller's
    // (FormPickerItem) -> Unit callback. The qualifier only picks which registration the caller
    // resolves.
    factory(named(FormSelectionQualifiers.formPickerAdapterQualifier())) { params ->
        FormPickerAdapter(params.get<(FormPickerItem) -> Unit>())
    }
    // Fixed span count of 5. The string qualifier must match the caller's named() text exactly.
    factory<RecyclerView.LayoutManager>(named("FormPickerGrid LayoutManager")) { params -> GridLayoutManager(params.get<Context>(), 5) }
    // This qualifier comes from the client di package's FormSelectionQualifiers, not from the
    // imported one.
    factory(named(com.obvador.app.client.di.modules.formselection.FormSelectionQualifiers.amountPickerAdapterQualifier())) { params ->
        FormPickerAdapter(params.get<(FormPickerItem) -> Unit>())
    }
    factory(named(FormSelectionQualifiers.getFormPickerImageAdapterQualifier())) { params -> FormPickerAdapter(params.get<(FormPickerItem) -> Unit>()) }
    factory(named(FormSelectionQualifiers.formPickerListTextAdapterName())) { params -> FormPickerAdapter(params.get<(FormPickerItem) -> Unit>()) }
    // Horizontal and not reversed.
    factory<RecyclerView.LayoutManager>(named("FormPickerImage LayoutManager")) { params ->
        androidx.recyclerview.widget.LinearLayoutManager(params.get<Context>(), RecyclerView.HORIZONTAL, false)
    }
    factory<RecyclerView.LayoutManager>(named("FormPickerListText LayoutManager")) { params -> androidx.recyclerview.widget.LinearLayoutManager(params.get<Context>()) }
    // Context and span count are both read from the parameters by type. A span count below 1 makes
    // GridLayoutManager throw IllegalArgumentException.
    factory<RecyclerView.LayoutManager>(named("AmountPickerGrid LayoutManager")) { params -> GridLayoutManager(params.get<Context>(), params.get<Int>()) }
    // The country config use case is invoked once per new PriceViewModel. An empty currency sign
    // falls back to "$", while "£" is kept as it is.
    factory { PriceViewModel(get<CountryConfigUseCase>()().currencySign.ifEmpty { "$" }) }
    // The analytics tracker imported under an alias; one instance per container.
    single { ShareAnalyticsTracker(get()) }
}
