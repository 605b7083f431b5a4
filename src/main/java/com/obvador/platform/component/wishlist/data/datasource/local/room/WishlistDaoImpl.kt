/*
 * Reads and changes the wishlist table over a Room database connection. Reads run read-only
 * without a transaction; the insert and both deletes run on a writable connection inside a
 * transaction. Rows are keyed by listing id, so inserting an item whose listing id is already
 * stored replaces that row, and deleting by listing id removes at most one row.
 */
package com.obvador.platform.component.wishlist.data.datasource.local.room

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Room's implementation of [WishlistDao], written after the shape Room generates.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class WishlistDaoImpl(__db: RoomDatabase) : WishlistDao {
    private val __db: RoomDatabase = __db

    /**
     * Inserts replace a row with the same primary key.
     */
    private val __insertAdapter: EntityInsertAdapter<RoomWishlistItem> = object : EntityInsertAdapter<RoomWishlistItem>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `wishlist` (`product_id`, `listing_id`) VALUES (?,?)"

        // Positions are 1-based and follow the column list in createQuery: product_id first,
        // listing_id second.
        protected override fun bind(statement: SQLiteStatement, entity: RoomWishlistItem) {
            statement.bindText(1, entity.productId)
            statement.bindText(2, entity.listingId)
        }
    }

    override suspend fun getWishlistItems(): List<RoomWishlistItem> {
        val _sql = "SELECT * FROM `wishlist`"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // Columns are looked up by name, so their order in SELECT * does not matter; a
                // missing column throws.
                val _colproductId = getColumnIndexOrThrow(_stmt, "product_id")
                val _collistingId = getColumnIndexOrThrow(_stmt, "listing_id")
                val _result = mutableListOf<RoomWishlistItem>()
                while (_stmt.step()) {
                    _result.add(
                        RoomWishlistItem(
                            _stmt.getText(_colproductId),
                            _stmt.getText(_collistingId)
                        )
                    )
                }
                _result
            } finally {
                // Closing in finally releases the statement even when a read fails.
                _stmt.close()
            }
        }
    }

    override suspend fun insertWishlistItem(item: RoomWishlistItem) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapter.insert(_connection, item)
        }
    }

    override suspend fun deleteWishlistItem(listingId: String) {
        val _sql = "DELETE FROM `wishlist` WHERE listing_id = ?"
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, listingId)
                // A single step() runs the DELETE. A listing id that is not stored deletes nothing
                // and raises no error.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteWishlistItems() {
        val _sql = "DELETE FROM `wishlist`"
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // With no WHERE clause every row goes, leaving an empty table.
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
