package com.obvador.app.platform.view.store

import com.obvador.app.platform.domain.models.Store
import com.obvador.app.platform.presentation.store.FindStorePresenter

/**
 * Takes the store picked in the zip-code results to the screen's [FindStorePresenter].
 */
class ZipSearchPresenter(private val findStorePresenter: FindStorePresenter) {
    fun onStoreSelected(store: Store) = findStorePresenter.selectStore(store)
}
