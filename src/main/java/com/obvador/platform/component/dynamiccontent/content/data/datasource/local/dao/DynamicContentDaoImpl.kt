/*
 * Implements the dynamic content DAO over Room's connection API. The read runs a plain select and
 * builds one entity per row, and the write goes through an insert adapter whose statement replaces
 * a row with the same id. Both methods suspend through performSuspending, and every prepared
 * statement is closed in a finally block, even when reading a row throws.
 */
package com.obvador.platform.component.dynamiccontent.content.data.datasource.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obvador.platform.component.dynamiccontent.content.data.datasource.local.model.LocalDynamicGlobalContext
import kotlin.reflect.KClass

/**
 * Room's implementation of [DynamicContentDao], written after the shape Room generates.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class DynamicContentDaoImpl(__db: RoomDatabase) : DynamicContentDao {
    private val __db: RoomDatabase = __db

    /**
     * Inserts replace a row with the same primary key.
     */
    private val __insertAdapter: EntityInsertAdapter<LocalDynamicGlobalContext> = object : EntityInsertAdapter<LocalDynamicGlobalContext>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `dynamicGlobalContext` (`id`, `value`) VALUES (?,?)"

        // Indices are 1-based and follow the column list in createQuery; both values are non-null
        // Strings on the entity, so bindText always gets text.
        protected override fun bind(statement: SQLiteStatement, entity: LocalDynamicGlobalContext) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.value)
        }
    }

    override suspend fun getGlobalContext(): List<LocalDynamicGlobalContext> {
        val _sql = "SELECT * FROM `dynamicGlobalContext`"
        // Read-only and outside a transaction, since one select needs none.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // Columns are found by name, so the column order that SELECT * returns does not
                // matter; a missing column throws.
                val _colid = getColumnIndexOrThrow(_stmt, "id")
                val _colvalue = getColumnIndexOrThrow(_stmt, "value")
                val _result = mutableListOf<LocalDynamicGlobalContext>()
                while (_stmt.step()) {
                    _result.add(
                        LocalDynamicGlobalContext(
                            _stmt.getText(_colid),
                            _stmt.getText(_colvalue)
                        )
                    )
                }
                // An empty table gives an empty list, not null.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun insertGlobalContext(item: LocalDynamicGlobalContext) {
        // Writable and wrapped in a transaction.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapter.insert(_connection, item)
        }
    }

    companion object {
        /**
         * No type converters are needed: every column is a plain SQLite type.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
