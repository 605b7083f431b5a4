package com.obvador.platform.component.dynamiccontent.content.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvador.platform.component.dynamiccontent.content.data.datasource.local.model.LocalDynamicGlobalContext

/**
 * Keeps the global context values of the dynamic content.
 */
@Dao
interface DynamicContentDao {
    /**
     * Every stored value.
     */
    @Query("SELECT * FROM `dynamicGlobalContext`")
    suspend fun getGlobalContext(): List<LocalDynamicGlobalContext>

    /**
     * Stores a value, replacing the one with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGlobalContext(item: LocalDynamicGlobalContext)
}
