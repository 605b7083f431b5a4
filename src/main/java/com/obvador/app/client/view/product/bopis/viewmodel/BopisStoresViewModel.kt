package com.obvador.app.client.view.product.bopis.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.preference.PreferenceManager
import com.obvador.app.client.data.network.api.bigspin.BopisStoresApi
import com.obvador.app.client.data.network.models.bopis.NetworkBopisStore
import com.obvador.app.client.domain.SaveFavoriteStore
import com.obvador.app.client.domain.model.Store
import com.obvador.app.platform.domain.permission.models.PermissionResult
import com.obvador.app.platform.domain.repository.StoreRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The BOPIS store picker for one product ([sku]): stores near a typed zip code or the device's
 * location, paged, with the product's stock in each. The chosen store becomes the customer's
 * store (the favourite store, listed first next time) and is handed back to the screen that asked.
 */
class BopisStoresViewModel(
    private val sku: String,
    private val notAvailableShipToStore: Boolean?,
    private val storeId: String?,
    private val api: BopisStoresApi,
    private val storeRepository: StoreRepository
) : ViewModel() {

    private val _storesResult = MutableLiveData<PagingData<Store>>()
    val storesResult: LiveData<PagingData<Store>> = _storesResult
    val isLoading = MutableLiveData(false)
    val isEmpty = MutableLiveData(false)
    val locationPermissionStatus = MutableLiveData<PermissionResult>()

    private var search: Job? = null

    fun permissionChanged(permission: PermissionResult) {
        locationPermissionStatus.value = permission
    }

    /** Stores near a zip code; a blank one clears the list. */
    fun searchStores(zipCode: String) {
        if (zipCode.isBlank()) clearStores() else load(zipCode.trim(), null, null)
    }

    fun storesByCoords(latitude: Double, longitude: Double) = load("", latitude, longitude)

    /** Nothing to search from: no stores, and the empty state (asking for location access) shows. */
    fun clearStores() {
        search?.cancel()
        _storesResult.value = PagingData.empty()
        isLoading.value = false
        isEmpty.value = true
    }

    /** Follows the list's first page: loading, and empty (no stores, or the search failed). */
    fun updateLoadState(loadStates: CombinedLoadStates, items: List<Store>) {
        val refresh = loadStates.refresh
        isLoading.value = refresh is LoadState.Loading
        isEmpty.value = refresh is LoadState.Error || (refresh is LoadState.NotLoading && items.isEmpty())
    }

    fun chooseStore(activity: Activity, store: Store) {
        store.identifier.toIntOrNull()?.let { storeRepository.setFavouriteStore(it).blockingAwait() }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(SaveFavoriteStore.EXTERNAL_ID_KEY, store.identifier).apply()
        activity.setResult(Activity.RESULT_OK, Intent().putExtra(STORE_ID, store.identifier).putExtra(STORE_NAME, store.name))
    }

    fun navigateBack(activity: Activity) {
        activity.setResult(Activity.RESULT_CANCELED)
    }

    private fun load(zipCode: String, latitude: Double?, longitude: Double?) {
        search?.cancel()
        isLoading.value = true
        val pager = Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            StoresPagingSource(api, sku, storeId.orEmpty(), zipCode, latitude, longitude, notAvailableShipToStore)
        }
        search = viewModelScope.launch {
            pager.flow.cachedIn(viewModelScope).collectLatest { _storesResult.value = it }
        }
    }

    /** The pages of stores/availability: the first from the search, the next ones by their links. */
    private class StoresPagingSource(
        private val api: BopisStoresApi,
        private val sku: String,
        private val favoriteStoreId: String,
        private val zipCode: String,
        private val latitude: Double?,
        private val longitude: Double?,
        private val notAvailableShipToStore: Boolean?
    ) : PagingSource<String, Store>() {

        override suspend fun load(params: LoadParams<String>): LoadResult<String, Store> = try {
            val next = params.key
            val page = withContext(Dispatchers.IO) {
                (if (next != null) api.getStoresPage(emptyMap(), next)
                else api.getStores(emptyMap(), sku, favoriteStoreId, zipCode, latitude, longitude, notAvailableShipToStore)).blockingGet()
            }
            LoadResult.Page(page.data.orEmpty().mapNotNull { it.store?.toStore() }, null, page.pagination?.next)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

        override fun getRefreshKey(state: PagingState<String, Store>): String? = null

        private fun NetworkBopisStore.toStore() = Store(
            identifier = externalStoreId.orEmpty(),
            name = name.orEmpty(),
            address = address.orEmpty(),
            city = city.orEmpty(),
            county = county.orEmpty(),
            postCode = postCode.orEmpty(),
            phone = phone,
            distance = distance,
            isInStock = customData?.isInStock == true,
            isPreorder = customData?.isPreorder == true,
            deliveryMessage = customData?.deliveryMessage
        )
    }

    companion object {
        /** The chosen store, in the result of the picker's screen. */
        const val STORE_ID = "storeId"
        const val STORE_NAME = "storeName"
        private const val PAGE_SIZE = 20
    }
}
