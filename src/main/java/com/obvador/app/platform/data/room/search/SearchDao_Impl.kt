/*
 * Implements the recent-search DAO on a RoomDatabase. Reads map each row of search_item back into
 * a RoomSearchItem; inserts go through an adapter that binds an item's seven fields to an INSERT
 * OR REPLACE statement; the delete empties the table. Each method runs its work inside
 * performSuspending, and each statement it prepares is closed in a finally block even when a step
 * or a read throws.
 */
package com.obvador.app.platform.data.room.search

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room's implementation of [SearchDao], written after the shape Room generates.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class SearchDao_Impl(__db: RoomDatabase) : SearchDao {
    private val __db: RoomDatabase = __db

    /**
     * Inserts replace a row with the same primary key.
     */
    private val __insertAdapter: EntityInsertAdapter<RoomSearchItem> = object : EntityInsertAdapter<RoomSearchItem>() {
        // This column order fixes the bind indices in bind(): 1 is keyword, 2 category_id, through
        // 7 for date_added.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `search_item` (`keyword`, `category_id`, `category`, `parent_category_id`, `parent_category_title`, `type`, `date_added`) VALUES (?,?,?,?,?,?,?)"

        // Nullable fields bind SQL NULL explicitly; Int fields are widened to Long for binding.
        protected override fun bind(statement: SQLiteStatement, entity: RoomSearchItem) {
            statement.bindText(1, entity.keyword)
            statement.bindText(2, entity.categoryId)
            entity.category.let { if (it == null) statement.bindNull(3) else statement.bindText(3, it) }
            entity.parentCategoryId.let { if (it == null) statement.bindNull(4) else statement.bindLong(4, it.toLong()) }
            entity.parentCategoryTitle.let { if (it == null) statement.bindNull(5) else statement.bindText(5, it) }
            statement.bindLong(6, entity.type.toLong())
            statement.bindLong(7, entity.dateAdded)
        }
    }

    override suspend fun getSearchItems(): List<RoomSearchItem> {
        val _sql = "SELECT * FROM `search_item` ORDER BY date_added DESC"
        // true, false: a read-only connection, without a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // Columns are found by name rather than position, so the mapping holds whatever
                // order SELECT * returns them in; a missing column throws.
                val _colkeyword = getColumnIndexOrThrow(_stmt, "keyword")
                val _colcategoryId = getColumnIndexOrThrow(_stmt, "category_id")
                val _colcategory = getColumnIndexOrThrow(_stmt, "category")
                val _colparentCategoryId = getColumnIndexOrThrow(_stmt, "parent_category_id")
                val _colparentCategoryTitle = getColumnIndexOrThrow(_stmt, "parent_category_title")
                val _coltype = getColumnIndexOrThrow(_stmt, "type")
                val _coldateAdded = getColumnIndexOrThrow(_stmt, "date_added")
                val _result = mutableListOf<RoomSearchItem>()
                // step() returns false once past the last row, so an empty table gives an empty
                // list.
                while (_stmt.step()) {
                    _result.add(
                        RoomSearchItem(
                            _stmt.getText(_colkeyword),
                            _stmt.getText(_colcategoryId),
                            if (_stmt.isNull(_colcategory)) null else _stmt.getText(_colcategory),
                            if (_stmt.isNull(_colparentCategoryId)) null else _stmt.getLong(_colparentCategoryId).toInt(),
                            if (_stmt.isNull(_colparentCategoryTitle)) null else _stmt.getText(_colparentCategoryTitle),
                            _stmt.getLong(_coltype).toInt(),
                            _stmt.getLong(_coldateAdded)
                        )
                    )
                }
                // Rows are already newest first from ORDER BY date_added DESC; the list keeps that
                // order.
                _result
            } finally {
                // Closing here releases the statement even when a getter throws partway through a
                // row.
                _stmt.close()
            }
        }
    }

    override suspend fun insertSearchItem(item: RoomSearchItem) {
        // false, true: a writable connection inside a transaction. An item with the same keyword
        // and category_id as a stored row replaces it, so a repeated search also gets its new
        // date_added.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapter.insert(_connection, item)
        }
    }

    override suspend fun deleteSearchItems() {
        val _sql = "DELETE FROM `search_item`"
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // A single step runs the DELETE; it yields no rows.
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
