package com.obvador.app.platform.domain.repository

import com.obvador.app.platform.domain.models.Resource
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Keeps the user's favourite store.
 */
interface StoreRepository {

    fun setFavouriteStore(storeId: Int): Completable

    /**
     * The favourite store's id; a successful resource with null data when none was chosen.
     */
    fun getFavouriteStoreId(): Single<Resource<Int?>>
}
