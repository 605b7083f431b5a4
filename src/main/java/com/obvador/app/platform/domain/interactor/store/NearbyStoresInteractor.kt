package com.obvador.app.platform.domain.interactor.store

import com.obvador.app.platform.domain.models.Resource
import com.obvador.app.platform.domain.models.Store
import io.reactivex.Single

/**
 * The stores near the customer's last known location, nearest first (every store while the
 * location is unknown); a failed load is an error resource.
 */
fun interface NearbyStoresInteractor {
    fun getStores(): Single<Resource<List<Store>>>
}
