/*
 * Declares the Room database at schema version 4, whose only entity is the search item, and
 * exposes its DAO.
 */
package com.obvador.app.platform.data.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.obvador.app.platform.data.room.search.RoomSearchItem
import com.obvador.app.platform.data.room.search.SearchDao

@Database(entities = [RoomSearchItem::class], version = 4)
abstract class PoqDatabase : RoomDatabase() {
    abstract fun searchDao(): SearchDao
}
