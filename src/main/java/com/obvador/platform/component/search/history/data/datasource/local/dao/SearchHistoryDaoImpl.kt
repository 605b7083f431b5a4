/*
 * Implements the search history DAO on a Room database through prepared SQLite statements. Writes
 * go through the insert adapter or a DELETE statement, each run by performSuspending on a writable
 * connection inside a transaction. Reads are wrapped by createFlow, which runs the SELECT again
 * whenever the searchHistory table changes, so an insert or a clear through this DAO makes the
 * history flow emit a fresh list.
 */
package com.obvador.platform.component.search.history.data.datasource.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obvador.platform.component.search.history.data.datasource.local.model.LocalSearchHistoryItem
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room's implementation of [SearchHistoryDao], written after the shape Room generates.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class SearchHistoryDaoImpl(__db: RoomDatabase) : SearchHistoryDao {
    private val __db: RoomDatabase = __db

    /**
     * Inserts replace a row with the same primary key.
     */
    private val __insertAdapter: EntityInsertAdapter<LocalSearchHistoryItem> = object : EntityInsertAdapter<LocalSearchHistoryItem>() {
        // The column list sets the order of the nine placeholders that bind fills; a row with the
        // same id and app identifier is replaced, so a repeated search gets the new date_added.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `searchHistory` (`app_identifier`, `id`, `type`, `keyword`, `deeplink`, `title`, `parent_category_title_list`, `date_added`, `custom_data`) VALUES (?,?,?,?,?,?,?,?,?)"

        // Indexes are 1-based and must match the column list above; each nullable field is bound
        // as SQL NULL when it is null.
        protected override fun bind(statement: SQLiteStatement, entity: LocalSearchHistoryItem) {
            statement.bindText(1, entity.appIdentifier)
            statement.bindText(2, entity.id)
            statement.bindText(3, entity.type)
            entity.keyword.let { if (it == null) statement.bindNull(4) else statement.bindText(4, it) }
            entity.deeplink.let { if (it == null) statement.bindNull(5) else statement.bindText(5, it) }
            entity.title.let { if (it == null) statement.bindNull(6) else statement.bindText(6, it) }
            entity.parentCategoryTitleList.let { if (it == null) statement.bindNull(7) else statement.bindText(7, it) }
            // Epoch milliseconds as an integer, which is what the DESC ordering of the read sorts
            // on.
            statement.bindLong(8, entity.dateAdded)
            entity.customData.let { if (it == null) statement.bindNull(9) else statement.bindText(9, it) }
        }
    }

    override fun getSearchHistory(appIdentifier: String): Flow<List<LocalSearchHistoryItem>> {
        val _sql = "SELECT * FROM `searchHistory` WHERE app_identifier = ? ORDER BY date_added DESC"
        // False runs the block outside a transaction; the array names the tables whose changes run
        // it again.
        return createFlow(__db, false, arrayOf("searchHistory")) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, appIdentifier)
                // Columns are found by name, so the column order of SELECT * does not matter; a
                // missing column throws.
                val _colappIdentifier = getColumnIndexOrThrow(_stmt, "app_identifier")
                val _colid = getColumnIndexOrThrow(_stmt, "id")
                val _coltype = getColumnIndexOrThrow(_stmt, "type")
                val _colkeyword = getColumnIndexOrThrow(_stmt, "keyword")
                val _coldeeplink = getColumnIndexOrThrow(_stmt, "deeplink")
                val _coltitle = getColumnIndexOrThrow(_stmt, "title")
                val _colparentCategoryTitleList = getColumnIndexOrThrow(_stmt, "parent_category_title_list")
                val _coldateAdded = getColumnIndexOrThrow(_stmt, "date_added")
                val _colcustomData = getColumnIndexOrThrow(_stmt, "custom_data")
                val _result = mutableListOf<LocalSearchHistoryItem>()
                // Each step moves to the next row and returns false after the last, so an empty
                // history gives an empty list.
                while (_stmt.step()) {
                    _result.add(
                        LocalSearchHistoryItem(
                            _stmt.getText(_colappIdentifier),
                            _stmt.getText(_colid),
                            _stmt.getText(_coltype),
                            if (_stmt.isNull(_colkeyword)) null else _stmt.getText(_colkeyword),
                            if (_stmt.isNull(_coldeeplink)) null else _stmt.getText(_coldeeplink),
                            if (_stmt.isNull(_coltitle)) null else _stmt.getText(_coltitle),
                            if (_stmt.isNull(_colparentCategoryTitleList)) null else _stmt.getText(_colparentCategoryTitleList),
                            _stmt.getLong(_coldateAdded),
                            if (_stmt.isNull(_colcustomData)) null else _stmt.getText(_colcustomData)
                        )
                    )
                }
                _result
            } finally {
                // Closed in finally so the statement is released even when reading a row throws.
                _stmt.close()
            }
        }
    }

    override suspend fun insertSearchHistoryItem(item: LocalSearchHistoryItem) {
        // False and true ask for a writable connection and a transaction; the adapter prepares the
        // INSERT OR REPLACE and binds the item.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapter.insert(_connection, item)
        }
    }

    override suspend fun deleteSearchHistory(appIdentifier: String) {
        val _sql = "DELETE FROM `searchHistory` WHERE app_identifier = ?"
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, appIdentifier)
                // A single step runs the DELETE, which yields no rows; only this app identifier's
                // rows are removed.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        /**
         * No type converters are needed: every column is a plain SQLite type.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
