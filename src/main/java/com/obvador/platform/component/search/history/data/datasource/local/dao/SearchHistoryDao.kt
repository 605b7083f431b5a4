package com.obvador.platform.component.search.history.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvador.platform.component.search.history.data.datasource.local.model.LocalSearchHistoryItem
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the search history.
 */
@Dao
interface SearchHistoryDao {
    /**
     * The past searches, latest first; emits again on every change.
     */
    @Query("SELECT * FROM `searchHistory` WHERE app_identifier = :appIdentifier ORDER BY date_added DESC")
    fun getSearchHistory(appIdentifier: String): Flow<List<LocalSearchHistoryItem>>

    /**
     * Adds a search; searching again for the same id replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearchHistoryItem(item: LocalSearchHistoryItem)

    /**
     * Clears the history.
     */
    @Query("DELETE FROM `searchHistory` WHERE app_identifier = :appIdentifier")
    suspend fun deleteSearchHistory(appIdentifier: String)
}
