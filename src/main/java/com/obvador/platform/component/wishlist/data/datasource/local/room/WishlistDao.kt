package com.obvador.platform.component.wishlist.data.datasource.local.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Keeps the products in the wishlist.
 */
@Dao
internal interface WishlistDao {
    /**
     * The products in the wishlist.
     */
    @Query("SELECT * FROM `wishlist`")
    suspend fun getWishlistItems(): List<RoomWishlistItem>

    /**
     * Adds a product.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWishlistItem(item: RoomWishlistItem)

    /**
     * Removes a product.
     */
    @Query("DELETE FROM `wishlist` WHERE listing_id = :listingId")
    suspend fun deleteWishlistItem(listingId: String)

    /**
     * Empties the wishlist.
     */
    @Query("DELETE FROM `wishlist`")
    suspend fun deleteWishlistItems()
}
