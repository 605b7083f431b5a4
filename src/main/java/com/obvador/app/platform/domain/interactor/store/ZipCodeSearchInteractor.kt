package com.obvador.app.platform.domain.interactor.store

import com.obvador.app.platform.domain.models.Resource
import com.obvador.app.platform.domain.models.Store
import io.reactivex.Single

/**
 * The stores near a zip code, nearest first; a failed search is an error resource.
 */
fun interface ZipCodeSearchInteractor {
    fun search(zipCode: String): Single<Resource<List<Store>>>
}
