package com.obvador.app.platform.data.room.search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Keeps the recent searches.
 */
@Dao
interface SearchDao {
    /**
     * The recent searches, latest first.
     */
    @Query("SELECT * FROM `search_item` ORDER BY date_added DESC")
    suspend fun getSearchItems(): List<RoomSearchItem>

    /**
     * Adds a search; the same keyword and category again replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearchItem(item: RoomSearchItem)

    /**
     * Clears the recent searches.
     */
    @Query("DELETE FROM `search_item`")
    suspend fun deleteSearchItems()
}
