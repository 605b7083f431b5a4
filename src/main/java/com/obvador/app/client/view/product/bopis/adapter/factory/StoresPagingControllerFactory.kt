package com.obvador.app.client.view.product.bopis.adapter.factory

import com.obvador.app.client.domain.model.Store

/** Makes the store picker's paged list for the product's current pick-up store. */
class StoresPagingControllerFactory {
    fun create(
        currentStoreId: String?,
        onStoreDetailsRequested: (Store) -> Unit,
        onStoreChosen: (Store) -> Unit
    ) = StoresPagingController(currentStoreId, onStoreDetailsRequested, onStoreChosen)
}
