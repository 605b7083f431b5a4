package com.obvador.platform.component.stores.stores.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvador.platform.component.stores.stores.data.datasource.local.model.LocalStore

/**
 * Caches the stores.
 */
@Dao
interface StoresDao {
    /**
     * The cached stores.
     */
    @Query("SELECT * FROM `stores` WHERE app_identifier = :appIdentifier")
    suspend fun getStores(appIdentifier: String): List<LocalStore>

    /**
     * Caches the stores, replacing those with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertStores(stores: List<LocalStore>)

    /**
     * Empties the cache.
     */
    @Query("DELETE FROM `stores` WHERE app_identifier = :appIdentifier")
    suspend fun deleteStores(appIdentifier: String)
}
