package com.obvador.app.platform.presentation.store

import com.obvador.app.platform.domain.models.Store

/** Told when a store of a list is opened. */
interface StoreItemListener {
    fun onStoreItemClick(store: Store)
}
