package com.obvador.app.platform.presentation.store

import com.obvador.app.platform.domain.models.Store
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Carries the store that the user picks in a store list to the screen that shows the list.
 */
class FindStorePresenter {
    private val selected = PublishSubject.create<Store>()

    fun getSelectedStore(): Observable<Store> = selected

    fun selectStore(store: Store) = selected.onNext(store)
}
