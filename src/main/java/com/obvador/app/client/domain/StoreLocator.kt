package com.obvador.app.client.domain

import com.obvador.app.client.data.repository.store.HotTopicStoreRepository
import com.obvador.app.platform.domain.models.Resource
import com.obvador.app.platform.domain.models.Store
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Finds the client stores near a point, nearest first, answered on the main thread. */
class StoreLocator(private val repository: HotTopicStoreRepository) {
    fun findNearbyStores(latitude: Double, longitude: Double): Single<Resource<List<Store>>> =
        repository.getStoresByLocation(latitude, longitude).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
