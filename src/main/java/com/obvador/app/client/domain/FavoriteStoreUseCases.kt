package com.obvador.app.client.domain

import android.content.Context
import androidx.preference.PreferenceManager
import com.obvador.app.platform.domain.models.Store
import com.obvador.app.platform.domain.repository.StoreRepository as PlatformStoreRepository

/** The customer's favourite store as kept on this device: its id and external id. */
data class FavoriteStore(val id: Int, val externalId: String?)

/** Keeps [Store] as the favourite (the id where every store screen reads it, plus its external id). */
class SaveFavoriteStore(private val repository: PlatformStoreRepository, private val context: Context) {
    fun save(store: Store) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(EXTERNAL_ID_KEY, store.externalId).apply()
        repository.setFavouriteStore(store.id).blockingAwait()
    }

    companion object {
        const val EXTERNAL_ID_KEY = "favourite_store_external_id"
    }
}

/** The favourite store kept on this device, or null when none was chosen. */
class GetFavoriteStore(private val repository: PlatformStoreRepository, private val context: Context) {
    operator fun invoke(): FavoriteStore? {
        val id = repository.getFavouriteStoreId().blockingGet().takeIf { it.isSuccess }?.data ?: return null
        return FavoriteStore(id, PreferenceManager.getDefaultSharedPreferences(context).getString(SaveFavoriteStore.EXTERNAL_ID_KEY, null))
    }
}
