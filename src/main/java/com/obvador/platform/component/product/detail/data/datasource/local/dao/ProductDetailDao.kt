package com.obvador.platform.component.product.detail.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvador.platform.component.product.detail.data.datasource.local.model.LocalRecentlyViewedIds
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the recently viewed products.
 */
@Dao
interface ProductDetailDao {
    /**
     * The recently viewed products, latest first; emits again on every change.
     */
    @Query("SELECT * FROM `recentlyViewedProducts` WHERE app_identifier = :appIdentifier ORDER BY timestamp DESC")
    fun getRecentlyViewedIds(appIdentifier: String): Flow<List<LocalRecentlyViewedIds>>

    /**
     * Records a viewed product; viewing it again replaces the older row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentlyViewedIds(item: LocalRecentlyViewedIds)

    /**
     * Clears the recently viewed products.
     */
    @Query("DELETE FROM `recentlyViewedProducts` WHERE app_identifier = :appIdentifier")
    suspend fun deleteRecentlyViewedIds(appIdentifier: String)
}
