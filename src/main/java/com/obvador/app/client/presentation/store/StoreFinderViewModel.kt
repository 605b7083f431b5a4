/*
 * Holds the store finder's state as LiveData and fills it from the repository. loadStores and
 * onEmptySearchResultAction search around the location that the screen set, searchStoresByQuery
 * searches a trimmed zip code, and all of them end in load. load raises loading and runs the
 * repository's Single on the io scheduler. The result is delivered on the main thread, where
 * loading drops and either stores or emptyResult is set, with a message event first on failure.
 * Every subscription goes into one CompositeDisposable, which onCleared empties.
 */
package com.obvador.app.client.presentation.store

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.app.client.data.repository.store.HotTopicStoreRepository
import com.obvador.app.platform.domain.models.Resource
import com.obvador.app.platform.domain.models.Store
import com.obvador.app.platform.domain.permission.models.PermissionResult
import com.obvador.platform.core.ui.livedata.Event
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A store finder's state: the stores near a location (all stores when none is known) or near a
 * searched zip code, the loading flag, and an empty or failed search.
 */
class StoreFinderViewModel(private val repository: HotTopicStoreRepository) : ViewModel() {
    /**
     * Holds each search's subscription so that onCleared can dispose them; a search still running
     * at that point delivers nothing.
     */
    private val disposables = CompositeDisposable()

    private val _stores = MutableLiveData<List<Store>>()
    val stores: LiveData<List<Store>> = _stores
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading
    private val _emptyResult = MutableLiveData<Unit>()
    val emptyResult: LiveData<Unit> = _emptyResult
    private val _error = MutableLiveData<Unit>()
    val error: LiveData<Unit> = _error
    private val _events = MutableLiveData<Event<String>>()
    /** Messages to show once (why a search failed). */
    val events: LiveData<Event<String>> = _events
    val permissionStatus = MutableLiveData<PermissionResult>()
    val location = MutableLiveData<Location?>()

    /**
     * Reads location at call time, so a location set later needs another call; with none set, both
     * coordinates go to the repository as null.
     */
    fun loadStores() = searchStoresByLocation(location.value?.latitude, location.value?.longitude)

    fun searchStoresByLocation(latitude: Double?, longitude: Double?) = load(repository.getStoresByLocation(latitude, longitude))

    fun searchStoresByQuery(query: String) = load(repository.getStoresByZipCode(query.trim()))

    /** The empty result's button: back to the stores around the customer. */
    fun onEmptySearchResultAction() = loadStores()

    /**
     * Searches started close together all run. The last result to arrive sets the lists, while
     * loading already drops with the first.
     */
    private fun load(call: Single<Resource<List<Store>>>) {
        _loading.value = true
        disposables.add(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    _loading.value = false
                    // The empty check must come before the plain success case, or an empty list
                    // would be shown as stores. A success with 0 stores sets only emptyResult; a
                    // success with 3 sets stores.
                    when {
                        result.isSuccess && result.data.isEmpty() -> _emptyResult.value = Unit
                        result.isSuccess -> _stores.value = result.data
                        else -> {
                            // A failure without a message posts an empty string, which the
                            // fragment's events observer skips; the empty result is still shown.
                            _events.value = Event(result.message.orEmpty())
                            _emptyResult.value = Unit
                        }
                    }
                }
        )
    }

    override fun onCleared() = disposables.clear()
}
