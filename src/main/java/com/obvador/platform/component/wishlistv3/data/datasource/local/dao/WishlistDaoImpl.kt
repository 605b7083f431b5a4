/*
 * Reads and changes the wishlistItemIds table, with every query scoped to one app identifier.
 * getWishlistItemIds returns a Flow that runs the query again whenever the table changes, so
 * writes made through the insert and delete methods reach its collectors. Writes run on a writable
 * connection inside a transaction. Rows are keyed by id and app identifier, so an item with the
 * same pair replaces the stored one.
 */
package com.obvador.platform.component.wishlistv3.data.datasource.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obvador.platform.component.wishlistv3.data.datasource.local.model.LocalWishlistItemIds
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room's implementation of [WishlistDao], written after the shape Room generates.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class WishlistDaoImpl(__db: RoomDatabase) : WishlistDao {
    private val __db: RoomDatabase = __db

    /**
     * Inserts replace a row with the same primary key.
     */
    private val __insertAdapter: EntityInsertAdapter<LocalWishlistItemIds> = object : EntityInsertAdapter<LocalWishlistItemIds>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `wishlistItemIds` (`id`, `product_id`, `listing_id`, `variant_id`, `app_identifier`, `custom_data`) VALUES (?,?,?,?,?,?)"

        // Four of the six columns may be null, and each nullable field binds SQL NULL when absent.
        // id and app_identifier are always bound as text because together they form the primary
        // key.
        protected override fun bind(statement: SQLiteStatement, entity: LocalWishlistItemIds) {
            statement.bindText(1, entity.id)
            entity.productId.let { if (it == null) statement.bindNull(2) else statement.bindText(2, it) }
            entity.listingId.let { if (it == null) statement.bindNull(3) else statement.bindText(3, it) }
            entity.variantId.let { if (it == null) statement.bindNull(4) else statement.bindText(4, it) }
            statement.bindText(5, entity.appIdentifier)
            entity.customData.let { if (it == null) statement.bindNull(6) else statement.bindText(6, it) }
        }
    }

    override fun getWishlistItemIds(appIdentifier: String): Flow<List<LocalWishlistItemIds>> {
        val _sql = "SELECT * FROM `wishlistItemIds` WHERE app_identifier = ?"
        // The table name list tells Room which writes invalidate the query. Any change to
        // wishlistItemIds, even one for another app identifier, makes the flow run the query
        // again.
        return createFlow(__db, false, arrayOf("wishlistItemIds")) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, appIdentifier)
                // Indices come by name, so column order in SELECT * does not matter; a missing
                // column throws.
                val _colid = getColumnIndexOrThrow(_stmt, "id")
                val _colproductId = getColumnIndexOrThrow(_stmt, "product_id")
                val _collistingId = getColumnIndexOrThrow(_stmt, "listing_id")
                val _colvariantId = getColumnIndexOrThrow(_stmt, "variant_id")
                val _colappIdentifier = getColumnIndexOrThrow(_stmt, "app_identifier")
                val _colcustomData = getColumnIndexOrThrow(_stmt, "custom_data")
                val _result = mutableListOf<LocalWishlistItemIds>()
                // Each step() advances one row. The nullable columns are checked with isNull
                // first, so NULL stays null instead of being read as text.
                while (_stmt.step()) {
                    _result.add(
                        LocalWishlistItemIds(
                            _stmt.getText(_colid),
                            if (_stmt.isNull(_colproductId)) null else _stmt.getText(_colproductId),
                            if (_stmt.isNull(_collistingId)) null else _stmt.getText(_collistingId),
                            if (_stmt.isNull(_colvariantId)) null else _stmt.getText(_colvariantId),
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

    override suspend fun insertWishlistItemIds(items: List<LocalWishlistItemIds>) {
        // The whole list goes through one transaction, so either every item is stored or, if one
        // insert fails, none is. An empty list writes nothing.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapter.insert(_connection, items)
        }
    }

    override suspend fun deleteWishlistItemId(id: String, appIdentifier: String) {
        val _sql = "DELETE FROM `wishlistItemIds` WHERE id = ? AND app_identifier = ?"
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // id and app identifier together match the primary key, so at most one row is
                // removed.
                _stmt.bindText(1, id)
                _stmt.bindText(2, appIdentifier)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteWishlistItemIds(appIdentifier: String) {
        val _sql = "DELETE FROM `wishlistItemIds` WHERE app_identifier = ?"
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // Only rows of this app identifier are deleted; rows of other apps stay.
                _stmt.bindText(1, appIdentifier)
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
