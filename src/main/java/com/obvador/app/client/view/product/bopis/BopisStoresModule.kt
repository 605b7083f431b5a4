/*
 * Registers the store-picker objects with Koin. Each picker view model is built for one product
 * from three runtime parameters. The paging factory, availability loader and form check are new on
 * each request, while the API and `ProductDetailViewModel` are shared instances.
 */
package com.obvador.app.client.view.product.bopis

import com.obvador.app.client.data.network.api.bigspin.BopisStoresApi
import com.obvador.app.client.domain.AreAllFormsSelected
import com.obvador.app.client.view.product.detail.viewmodel.ProductDetailViewModel
import com.obvador.app.client.view.product.bopis.adapter.factory.StoresPagingControllerFactory
import com.obvador.app.client.view.product.bopis.viewmodel.BopisStoresViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** The BOPIS store picker: its calls, paged list and view model (for one product); the delivery options' store availability. */
val bopisStoresModule = module {
    single { get<Retrofit>().create(BopisStoresApi::class.java) }
    factory { StoresPagingControllerFactory() }
    factory { LoadBopisStoreAvailability(get()) }
    factory { AreAllFormsSelected() }
    // A single, so every injection point gets the same instance for the Koin context's lifetime.
    single { ProductDetailViewModel(get(), get()) }
    // The parameters are bound by position, so callers must pass them in exactly this order: sku,
    // `notAvailableShipToStore`, `storeId`.
    viewModel { (sku: String, notAvailableShipToStore: Boolean?, storeId: String?) ->
        BopisStoresViewModel(sku, notAvailableShipToStore, storeId, get(), get())
    }
}
