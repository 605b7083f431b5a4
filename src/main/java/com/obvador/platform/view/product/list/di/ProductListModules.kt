/*
 * Koin module for the product list feature. One repository, PreferenceStore and sort-label mapper
 * are shared as singletons. A fresh instance of everything else is built on each request. The two
 * filter view models are not built from Koin's own graph. They take an existing view model from a
 * ViewModelStore: the activity's for the list, the filters nav graph entry's for the detail. The
 * screens then share their state that way.
 */
package com.obvador.platform.view.product.list.di

import com.obvador.platform.component.product.list.data.datasource.network.api.ProductListApi
import com.obvador.platform.component.product.list.data.repository.ProductListRepository
import com.obvador.platform.view.product.list.viewmodel.ProductListViewModel
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.obvador.app.client.view.productlist.mapper.UrlToSearchTypeMapper
import com.obvador.app.client.view.productlist.CustomProductCardViewModel
import com.obvador.platform.uicomponents.productcard.viewmodel.ProductCardViewModel
import com.obvador.core.ui.di.KoinViewModelFactory
import com.obvador.platform.core.ui.ContextUtils
import com.obvador.platform.view.product.filters.adapter.FiltersAdapter
import com.obvador.platform.view.product.filters.viewmodel.FiltersViewModel
import com.obvador.platform.view.product.filters.viewmodel.FilterMultiSelectionDetailViewModel
import com.obvador.platform.view.product.list.ProductListIds
import androidx.navigation.fragment.NavHostFragment
import com.obvador.navigation.menu.MenuManager
import com.obvador.platform.notifications.NotificationHandler
import mapping.Mapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import preferences.PreferenceStore
import qualifiers.sortLabelMapperName
import sorting.SortType
import sortmapping.SortMapper
import retrofit2.Retrofit

/** Product list: the search repository, the list's view model, the sort choice and its store, the menu, the filters. */
val productListModule = module {
    // Built once, with its API created from the app's shared Retrofit instance.
    single { ProductListRepository(get<Retrofit>().create(ProductListApi::class.java)) }
    // The starting sort is read back from the stored sort label. Koin resolves dependencies when
    // get() runs, so PreferenceStore being declared on the next line is fine.
    factory { ProductListViewModel(get(), SortType.fromId(get<PreferenceStore>().sortLabel())) }
    single { PreferenceStore(androidContext()) }
    factory { SortMapper() }
    // Turns a SortType into its id, the form the sort choice is stored in.
    single<Mapper<String, SortType>>(named(sortLabelMapperName())) { Mapper { it.id } }
    // The MenuManager argument must be passed as an injection parameter; with none, params.get()
    // fails.
    factory { params -> MenuManager(params.get()) }
    factory { NotificationHandler() }
    factory { UrlToSearchTypeMapper() }
    factory<ProductCardViewModel> { CustomProductCardViewModel() }
    factory { params ->
        val activity = ContextUtils.findActivity(params.get<Context>())
        // The ProductListViewModel comes from the activity's ViewModelStore, so applying filters
        // acts on the same list the screen shows. The Context parameter must lead to an activity
        // that ContextUtils.findActivity can find.
        FiltersViewModel(ViewModelProvider(activity, KoinViewModelFactory(ProductListViewModel::class, getKoin().scopeRegistry.rootScope, null, null))[ProductListViewModel::class.java])
    }
    // The parameter is optional: getOrNull passes null when the caller gives none.
    factory { params -> FiltersAdapter(params.getOrNull()) }
    factory { params ->
        val activity = ContextUtils.findActivity(params.get<Context>())
        // The cast throws if the fragment at that id is missing or not a NavHostFragment.
        val host = activity.supportFragmentManager.findFragmentById(ProductListIds.navHostFragment) as NavHostFragment
        // the filters screen's own one, kept in the filters graph's entry
        val store = host.navController.getBackStackEntry(ProductListIds.filtersNavGraph).viewModelStore
        // The FiltersViewModel is taken from that entry's store, so the detail screen edits the
        // same selection as the filters screen. getBackStackEntry throws if the filters graph is
        // not on the back stack.
        FilterMultiSelectionDetailViewModel(ViewModelProvider(store, KoinViewModelFactory(FiltersViewModel::class, getKoin().scopeRegistry.rootScope, null, null))[FiltersViewModel::class.java])
    }
}
