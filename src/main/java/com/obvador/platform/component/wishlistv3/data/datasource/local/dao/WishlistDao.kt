package com.obvador.platform.component.wishlistv3.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvador.platform.component.wishlistv3.data.datasource.local.model.LocalWishlistItemIds
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the ids of the items in the wishlist.
 */
@Dao
interface WishlistDao {
    /**
     * The wishlist items; emits again on every change.
     */
    @Query("SELECT * FROM `wishlistItemIds` WHERE app_identifier = :appIdentifier")
    fun getWishlistItemIds(appIdentifier: String): Flow<List<LocalWishlistItemIds>>

    /**
     * Stores the items, replacing those with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWishlistItemIds(items: List<LocalWishlistItemIds>)

    /**
     * Removes one item.
     */
    @Query("DELETE FROM `wishlistItemIds` WHERE id = :id AND app_identifier = :appIdentifier")
    suspend fun deleteWishlistItemId(id: String, appIdentifier: String)

    /**
     * Removes every item.
     */
    @Query("DELETE FROM `wishlistItemIds` WHERE app_identifier = :appIdentifier")
    suspend fun deleteWishlistItemIds(appIdentifier: String)
}
