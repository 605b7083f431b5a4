package com.obvador.platform.component.stories.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvador.platform.component.stories.data.datasource.local.model.LocalStorySeen

/**
 * Keeps which stories the user has seen.
 */
@Dao
interface StoriesDao {
    /**
     * The stories seen so far.
     */
    @Query("SELECT * FROM `storySeen` WHERE app_identifier = :appIdentifier")
    suspend fun getSeenStories(appIdentifier: String): List<LocalStorySeen>

    /**
     * Marks a story as seen.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSeenStory(story: LocalStorySeen)
}
