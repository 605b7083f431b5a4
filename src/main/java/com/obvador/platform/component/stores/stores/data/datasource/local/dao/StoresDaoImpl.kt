/*
 * Implements the store cache DAO on a Room database through prepared SQLite statements.
 * insertStores writes a whole list through the insert adapter in one transaction, deleteStores
 * clears one app identifier's rows, and getStores reads them back once on a read-only connection.
 * There is no Flow here: a caller sees later changes only by calling getStores again. Rows are
 * keyed by store id together with app identifier, so rows of different app identifiers are kept
 * apart in the same table.
 */
package com.obvador.platform.component.stores.stores.data.datasource.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obvador.platform.component.stores.stores.data.datasource.local.model.LocalStore
import kotlin.reflect.KClass

/**
 * Room's implementation of [StoresDao], written after the shape Room generates.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class StoresDaoImpl(__db: RoomDatabase) : StoresDao {
    /**
     * Kept for performSuspending, which takes every connection used below from it.
     */
    private val __db: RoomDatabase = __db

    /**
     * Inserts replace a row with the same primary key.
     */
    private val __insertAdapter: EntityInsertAdapter<LocalStore> = object : EntityInsertAdapter<LocalStore>() {
        // The column names fix the order of the placeholders that bind fills; renaming or
        // reordering a column means changing both this list and the indexes in bind.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `stores` (`app_identifier`, `id`, `name`, `address`, `address2`, `city`, `county`, `country`, `postCode`, `phone`, `latitude`, `longitude`, `monday_open_time`, `monday_close_time`, `tuesday_open_time`, `tuesday_close_time`, `wednesday_open_time`, `wednesday_close_time`, `thursday_open_time`, `thursday_close_time`, `friday_open_time`, `friday_close_time`, `saturday_open_time`, `saturday_close_time`, `sunday_open_time`, `sunday_close_time`, `custom_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // The first ten fields are non-null Strings, so they are bound with bindText without a
        // null check.
        protected override fun bind(statement: SQLiteStatement, entity: LocalStore) {
            statement.bindText(1, entity.appIdentifier)
            statement.bindText(2, entity.id)
            statement.bindText(3, entity.name)
            statement.bindText(4, entity.address)
            statement.bindText(5, entity.address2)
            statement.bindText(6, entity.city)
            statement.bindText(7, entity.county)
            statement.bindText(8, entity.country)
            statement.bindText(9, entity.postCode)
            statement.bindText(10, entity.phone)
            // Coordinates are bound as REAL, so they read back as the same Double values.
            statement.bindDouble(11, entity.latitude)
            statement.bindDouble(12, entity.longitude)
            // From here each opening or closing time is bound as SQL NULL when absent; null
            // sundayOpenTime and sundayCloseTime leave indexes 25 and 26 NULL.
            entity.mondayOpenTime.let { if (it == null) statement.bindNull(13) else statement.bindText(13, it) }
            entity.mondayCloseTime.let { if (it == null) statement.bindNull(14) else statement.bindText(14, it) }
            entity.tuesdayOpenTime.let { if (it == null) statement.bindNull(15) else statement.bindText(15, it) }
            entity.tuesdayCloseTime.let { if (it == null) statement.bindNull(16) else statement.bindText(16, it) }
            entity.wednesdayOpenTime.let { if (it == null) statement.bindNull(17) else statement.bindText(17, it) }
            entity.wednesdayCloseTime.let { if (it == null) statement.bindNull(18) else statement.bindText(18, it) }
            entity.thursdayOpenTime.let { if (it == null) statement.bindNull(19) else statement.bindText(19, it) }
            entity.thursdayCloseTime.let { if (it == null) statement.bindNull(20) else statement.bindText(20, it) }
            entity.fridayOpenTime.let { if (it == null) statement.bindNull(21) else statement.bindText(21, it) }
            entity.fridayCloseTime.let { if (it == null) statement.bindNull(22) else statement.bindText(22, it) }
            entity.saturdayOpenTime.let { if (it == null) statement.bindNull(23) else statement.bindText(23, it) }
            entity.saturdayCloseTime.let { if (it == null) statement.bindNull(24) else statement.bindText(24, it) }
            entity.sundayOpenTime.let { if (it == null) statement.bindNull(25) else statement.bindText(25, it) }
            entity.sundayCloseTime.let { if (it == null) statement.bindNull(26) else statement.bindText(26, it) }
            // Custom data is stored as the text given; nothing here parses it.
            entity.customData.let { if (it == null) statement.bindNull(27) else statement.bindText(27, it) }
        }
    }

    /**
     * A one-shot read: it returns the rows present for this app identifier at the time of the
     * call.
     */
    override suspend fun getStores(appIdentifier: String): List<LocalStore> {
        val _sql = "SELECT * FROM `stores` WHERE app_identifier = ?"
        // True and false ask for a read-only connection without a transaction, since the block
        // only reads.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, appIdentifier)
                // Indexes are looked up by name once before the loop, so the column order of
                // SELECT * does not matter; a column missing from the table throws here.
                val _colappIdentifier = getColumnIndexOrThrow(_stmt, "app_identifier")
                val _colid = getColumnIndexOrThrow(_stmt, "id")
                val _colname = getColumnIndexOrThrow(_stmt, "name")
                val _coladdress = getColumnIndexOrThrow(_stmt, "address")
                val _coladdress2 = getColumnIndexOrThrow(_stmt, "address2")
                val _colcity = getColumnIndexOrThrow(_stmt, "city")
                val _colcounty = getColumnIndexOrThrow(_stmt, "county")
                val _colcountry = getColumnIndexOrThrow(_stmt, "country")
                val _colpostCode = getColumnIndexOrThrow(_stmt, "postCode")
                val _colphone = getColumnIndexOrThrow(_stmt, "phone")
                // Latitude and longitude are read with getDouble to match how bind wrote them.
                val _collatitude = getColumnIndexOrThrow(_stmt, "latitude")
                val _collongitude = getColumnIndexOrThrow(_stmt, "longitude")
                // Each nullable time column is checked with isNull first, so a NULL comes back as
                // null rather than as text.
                val _colmondayOpenTime = getColumnIndexOrThrow(_stmt, "monday_open_time")
                val _colmondayCloseTime = getColumnIndexOrThrow(_stmt, "monday_close_time")
                val _coltuesdayOpenTime = getColumnIndexOrThrow(_stmt, "tuesday_open_time")
                val _coltuesdayCloseTime = getColumnIndexOrThrow(_stmt, "tuesday_close_time")
                val _colwednesdayOpenTime = getColumnIndexOrThrow(_stmt, "wednesday_open_time")
                val _colwednesdayCloseTime = getColumnIndexOrThrow(_stmt, "wednesday_close_time")
                val _colthursdayOpenTime = getColumnIndexOrThrow(_stmt, "thursday_open_time")
                val _colthursdayCloseTime = getColumnIndexOrThrow(_stmt, "thursday_close_time")
                val _colfridayOpenTime = getColumnIndexOrThrow(_stmt, "friday_open_time")
                val _colfridayCloseTime = getColumnIndexOrThrow(_stmt, "friday_close_time")
                val _colsaturdayOpenTime = getColumnIndexOrThrow(_stmt, "saturday_open_time")
                val _colsaturdayCloseTime = getColumnIndexOrThrow(_stmt, "saturday_close_time")
                val _colsundayOpenTime = getColumnIndexOrThrow(_stmt, "sunday_open_time")
                val _colsundayCloseTime = getColumnIndexOrThrow(_stmt, "sunday_close_time")
                val _colcustomData = getColumnIndexOrThrow(_stmt, "custom_data")
                // The query has no ORDER BY, so no order of the stores in this list is promised.
                val _result = mutableListOf<LocalStore>()
                // step returns false after the last row; with no cached stores the result is an
                // empty list.
                while (_stmt.step()) {
                    // Arguments are positional in LocalStore's constructor order; since most are
                    // Strings, swapping two would still compile and put the wrong text in a field.
                    _result.add(
                        LocalStore(
                            _stmt.getText(_colappIdentifier),
                            _stmt.getText(_colid),
                            _stmt.getText(_colname),
                            _stmt.getText(_coladdress),
                            _stmt.getText(_coladdress2),
                            _stmt.getText(_colcity),
                            _stmt.getText(_colcounty),
                            _stmt.getText(_colcountry),
                            _stmt.getText(_colpostCode),
                            _stmt.getText(_colphone),
                            _stmt.getDouble(_collatitude),
                            _stmt.getDouble(_collongitude),
                            if (_stmt.isNull(_colmondayOpenTime)) null else _stmt.getText(_colmondayOpenTime),
                            if (_stmt.isNull(_colmondayCloseTime)) null else _stmt.getText(_colmondayCloseTime),
                            if (_stmt.isNull(_coltuesdayOpenTime)) null else _stmt.getText(_coltuesdayOpenTime),
                            if (_stmt.isNull(_coltuesdayCloseTime)) null else _stmt.getText(_coltuesdayCloseTime),
                            if (_stmt.isNull(_colwednesdayOpenTime)) null else _stmt.getText(_colwednesdayOpenTime),
                            if (_stmt.isNull(_colwednesdayCloseTime)) null else _stmt.getText(_colwednesdayCloseTime),
                            if (_stmt.isNull(_colthursdayOpenTime)) null else _stmt.getText(_colthursdayOpenTime),
                            if (_stmt.isNull(_colthursdayCloseTime)) null else _stmt.getText(_colthursdayCloseTime),
                            if (_stmt.isNull(_colfridayOpenTime)) null else _stmt.getText(_colfridayOpenTime),
                            if (_stmt.isNull(_colfridayCloseTime)) null else _stmt.getText(_colfridayCloseTime),
                            if (_stmt.isNull(_colsaturdayOpenTime)) null else _stmt.getText(_colsaturdayOpenTime),
                            if (_stmt.isNull(_colsaturdayCloseTime)) null else _stmt.getText(_colsaturdayCloseTime),
                            if (_stmt.isNull(_colsundayOpenTime)) null else _stmt.getText(_colsundayOpenTime),
                            if (_stmt.isNull(_colsundayCloseTime)) null else _stmt.getText(_colsundayCloseTime),
                            if (_stmt.isNull(_colcustomData)) null else _stmt.getText(_colcustomData)
                        )
                    )
                }
                // The list is the block's result and so what getStores returns.
                _result
            } finally {
                // Closing in finally releases the statement even if reading a row throws.
                _stmt.close()
            }
        }
    }

    override suspend fun insertStores(stores: List<LocalStore>) {
        // Writable and in one transaction: the adapter inserts each store in turn, so either the
        // whole list is written or, if one insert fails, none of it is; two stores with the same
        // id in one list leave the later one.
        performSuspending(__db, false, true) { _connection ->
            __insertAdapter.insert(_connection, stores)
        }
    }

    override suspend fun deleteStores(appIdentifier: String) {
        val _sql = "DELETE FROM `stores` WHERE app_identifier = ?"
        // Each call here is a transaction of its own; clearing and refilling the cache takes two
        // calls to this DAO.
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, appIdentifier)
                // One step runs the DELETE; rows of other app identifiers stay.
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
