/*
 * Implements the recently viewed DAO with Room. The read returns a Flow that reruns its select
 * whenever the recentlyViewedProducts table changes, so each insert or delete through Room leads
 * to a new list. Insert and delete suspend and run as write transactions. Reads and deletes are
 * limited to one app identifier, while the insert adapter writes all four columns and replaces any
 * conflicting row.
 */
package com.obvador.platform.component.product.detail.data.datasource.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obvador.platform.component.product.detail.data.datasource.local.model.LocalRecentlyViewedIds
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room's implementation of [ProductDetailDao], written after the shape Room generates.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class ProductDetailDaoImpl(__db: RoomDatabase) : ProductDetailDao {
    private val __db: RoomDatabase = __db

    /**
     * Inserts replace a row with the same primary key.
     */
    private val __insertAdapter: EntityInsertAdapter<LocalRecentlyViewedIds> = object : EntityInsertAdapter<LocalRecentlyViewedIds>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `recentlyViewedProducts` (`listing_id`, `id`, `app_identifier`, `timestamp`) VALUES (?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: LocalRecentlyViewedIds) {
            // Binding order follows the column list in createQuery: listing_id, id,
            // app_identifier, timestamp.
            statement.bindText(1, entity.listingId)
            statement.bindText(2, entity.id)
            statement.bindText(3, entity.appIdentifier)
            statement.bindText(4, entity.timestamp)
        }
    }

    override fun getRecentlyViewedIds(appIdentifier: String): Flow<List<LocalRecentlyViewedIds>> {
        val _sql = "SELECT * FROM `recentlyViewedProducts` WHERE app_identifier = ? ORDER BY timestamp DESC"
        // Not in a transaction; the table name list tells Room which table's invalidations rerun
        // this block, and each rerun builds a fresh list.
        return createFlow(__db, false, arrayOf("recentlyViewedProducts")) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // The app identifier fills the single placeholder, so only that app's rows are
                // returned.
                _stmt.bindText(1, appIdentifier)
                // Columns are found by name, so SELECT * column order does not matter; a missing
                // column throws.
                val _collistingId = getColumnIndexOrThrow(_stmt, "listing_id")
                val _colid = getColumnIndexOrThrow(_stmt, "id")
                val _colappIdentifier = getColumnIndexOrThrow(_stmt, "app_identifier")
                val _coltimestamp = getColumnIndexOrThrow(_stmt, "timestamp")
                val _result = mutableListOf<LocalRecentlyViewedIds>()
                while (_stmt.step()) {
                    _result.add(
                        LocalRecentlyViewedIds(
                            _stmt.getText(_collistingId),
                            _stmt.getText(_colid),
                            _stmt.getText(_colappIdentifier),
                            _stmt.getText(_coltimestamp)
                        )
                    )
                }
                // An app with no recorded views gets an empty list.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun insertRecentlyViewedIds(item: LocalRecentlyViewedIds) {
        // Writable and wrapped in a transaction; the adapter's INSERT OR REPLACE handles repeat
        // views.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapter.insert(_connection, item)
        }
    }

    override suspend fun deleteRecentlyViewedIds(appIdentifier: String) {
        val _sql = "DELETE FROM `recentlyViewedProducts` WHERE app_identifier = ?"
        // Runs as a write transaction, and the table change also makes the Flow from
        // getRecentlyViewedIds emit again.
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, appIdentifier)
                // A single step runs the DELETE, which returns no rows; clearing an app with no
                // rows is a no-op.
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
