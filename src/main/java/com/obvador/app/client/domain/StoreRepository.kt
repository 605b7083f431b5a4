/*
 * Declares how one client store is loaded by both its numeric id and its external id, as an Rx
 * Single.
 */
package com.obvador.app.client.domain

import com.obvador.app.platform.domain.models.RepositoryModel
import com.obvador.app.platform.domain.models.Store
import io.reactivex.Single

/**
 * Loads client stores.
 */
interface StoreRepository {

    fun getStore(storeId: Int, externalStoreId: String): Single<RepositoryModel<Store>>
}
