package com.obvador.platform.component.wishlist.data.datasource.local.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.obvador.platform.component.wishlist.data.datasource.local.room.RoomWishlistItem
import com.obvador.platform.component.wishlist.data.datasource.local.room.WishlistDao

/**
 * DB of the wishlist.
 */
@Database(
    entities = [RoomWishlistItem::class],
    version = 3,
)
/**
 * Schema version 3 must equal the version given to the open delegate. The only table comes from
 * RoomWishlistItem.
 */
internal abstract class WishlistDatabase : RoomDatabase() {
    /**
     * Gets the Dao of the wishlist DB.
     *
     * @return The dao.
     */
    abstract fun getWishlistDao(): WishlistDao
}
