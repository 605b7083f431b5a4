package com.obvador.platform.user.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvador.platform.user.data.datasource.local.model.StorageUser

/**
 * Reads and writes the signed-in user of each app.
 */
@Dao
interface UserDao {
    /**
     * The user of the app, or null when none is stored.
     */
    @Query("SELECT * FROM `user` WHERE app_identifier = :appIdentifier")
    suspend fun getUser(appIdentifier: String): StorageUser?

    /**
     * Stores the user, replacing the one of the same app.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: StorageUser)

    /**
     * Removes the user of the app.
     */
    @Query("DELETE FROM `user` WHERE app_identifier = :appIdentifier")
    suspend fun deleteUser(appIdentifier: String)
}
