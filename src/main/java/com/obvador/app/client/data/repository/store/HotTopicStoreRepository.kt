package com.obvador.app.client.data.repository.store

import android.content.Context
import androidx.preference.PreferenceManager
import com.obvador.app.client.data.mapper.HotTopicNetworkStoreMapper
import com.obvador.app.client.data.network.api.store.HotTopicStoreApi
import com.obvador.app.platform.domain.models.RepositoryModel
import com.obvador.app.platform.domain.models.Resource
import com.obvador.app.platform.domain.models.Store
import io.reactivex.Completable
import io.reactivex.Single
import com.obvador.app.client.domain.StoreRepository as ClientStoreRepository
import com.obvador.app.platform.domain.repository.StoreRepository as PlatformStoreRepository

/**
 * Stores from the client stores endpoints of the app [appId], and the favourite store id, kept
 * in the default shared preferences. Failed calls give an error resource with the failure's
 * message instead of an error signal.
 */
class HotTopicStoreRepository(
    private val api: HotTopicStoreApi,
    private val appId: Int,
    private val context: Context,
    private val mapper: HotTopicNetworkStoreMapper = HotTopicNetworkStoreMapper()
) : PlatformStoreRepository, ClientStoreRepository {

    /**
     * The stores near the location, nearest first as the backend sorts them; with no location,
     * every store.
     */
    fun getStoresByLocation(latitude: Double?, longitude: Double?): Single<Resource<List<Store>>> =
        api.getStoresByLocation(appId, latitude, longitude)
            .map { stores -> Resource.success(stores.map(mapper::map)) }
            .onErrorReturn { Resource.error(it.message) }

    fun getStoresByZipCode(zipCode: String): Single<Resource<List<Store>>> =
        api.getStoresByZipCode(appId, zipCode)
            .map { stores -> Resource.success(stores.map(mapper::map)) }
            .onErrorReturn { Resource.error(it.message) }

    override fun getStore(storeId: Int, externalStoreId: String): Single<RepositoryModel<Store>> =
        api.getStoreDetails(appId, storeId, externalStoreId)
            .map { RepositoryModel.success(mapper.map(it)) }
            .onErrorReturn { RepositoryModel.error(it.message) }

    override fun setFavouriteStore(storeId: Int): Completable = Completable.fromAction {
        preferences().edit().putInt(FAVOURITE_STORE_ID_KEY, storeId).apply()
    }

    override fun getFavouriteStoreId(): Single<Resource<Int?>> = Single.fromCallable {
        val preferences = preferences()
        val id = if (preferences.contains(FAVOURITE_STORE_ID_KEY)) {
            preferences.getInt(FAVOURITE_STORE_ID_KEY, 0)
        } else {
            null
        }
        Resource.success(id)
    }

    private fun preferences() = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        const val FAVOURITE_STORE_ID_KEY = "favourite_store_id"
    }
}
