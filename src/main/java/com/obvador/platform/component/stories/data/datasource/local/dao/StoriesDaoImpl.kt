/*
 * Reads and writes the storySeen table over a Room database connection. getSeenStories runs a
 * read-only query filtered by app identifier and turns each row into a LocalStorySeen.
 * insertSeenStory hands the entity to an insert adapter inside a writing transaction, and the
 * adapter's INSERT OR REPLACE overwrites the row with the same story id and app identifier.
 */
package com.obvador.platform.component.stories.data.datasource.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obvador.platform.component.stories.data.datasource.local.model.LocalStorySeen
import kotlin.reflect.KClass

/**
 * Room's implementation of [StoriesDao], written after the shape Room generates.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class StoriesDaoImpl(__db: RoomDatabase) : StoriesDao {
    private val __db: RoomDatabase = __db

    /**
     * Inserts replace a row with the same primary key.
     */
    private val __insertAdapter: EntityInsertAdapter<LocalStorySeen> = object : EntityInsertAdapter<LocalStorySeen>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `storySeen` (`story_id`, `app_identifier`, `custom_data`) VALUES (?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: LocalStorySeen) {
            statement.bindText(1, entity.storyId)
            statement.bindText(2, entity.appIdentifier)
            // Position 3 is custom_data, the only nullable column, so a null customData binds SQL
            // NULL rather than text.
            entity.customData.let { if (it == null) statement.bindNull(3) else statement.bindText(3, it) }
        }
    }

    override suspend fun getSeenStories(appIdentifier: String): List<LocalStorySeen> {
        val _sql = "SELECT * FROM `storySeen` WHERE app_identifier = ?"
        // The flags ask for a read-only connection with no transaction. The statement is prepared
        // and closed inside the block, so it does not outlive the connection.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, appIdentifier)
                // Columns are found by name, so the order in which SELECT * returns them does not
                // matter; a missing column throws instead of reading the wrong one.
                val _colstoryId = getColumnIndexOrThrow(_stmt, "story_id")
                val _colappIdentifier = getColumnIndexOrThrow(_stmt, "app_identifier")
                val _colcustomData = getColumnIndexOrThrow(_stmt, "custom_data")
                val _result = mutableListOf<LocalStorySeen>()
                // Each step() moves to the next matching row, so no matching rows gives an empty
                // list.
                while (_stmt.step()) {
                    _result.add(
                        LocalStorySeen(
                            _stmt.getText(_colstoryId),
                            _stmt.getText(_colappIdentifier),
                            if (_stmt.isNull(_colcustomData)) null else _stmt.getText(_colcustomData)
                        )
                    )
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun insertSeenStory(story: LocalStorySeen) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapter.insert(_connection, story)
        }
    }

    companion object {
        /**
         * No type converters are needed: every column is a plain SQLite type.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
