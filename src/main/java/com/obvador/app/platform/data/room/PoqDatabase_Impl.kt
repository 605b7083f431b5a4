/*
 * Implements PoqDatabase for Room: it creates, drops and checks the single search_item table and
 * hands out one lazily built SearchDao. When the database opens, Room asks createOpenDelegate for
 * a delegate. That delegate's createAllTables builds a fresh database, onValidateSchema compares
 * an existing one against the expected columns and primary key, and onOpen starts change tracking.
 * The tracker from createInvalidationTracker watches search_item, so observers of DAO queries
 * learn of writes to it. The version and identity hash given to the delegate match the PoqDatabase
 * annotation and the hash stored in room_master_table.
 */
package com.obvador.app.platform.data.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.obvador.app.platform.data.room.search.SearchDao
import com.obvador.app.platform.data.room.search.SearchDao_Impl
import kotlin.reflect.KClass

internal class PoqDatabase_Impl : PoqDatabase() {
    /**
     * Built on the first searchDao() call and then reused, so every caller shares one
     * SearchDao_Impl bound to this database.
     */
    private val _searchDao: Lazy<SearchDao> = lazy {
        SearchDao_Impl(this)
    }

    /**
     * There are no FTS shadow tables and no views, so both maps stay empty and only search_item is
     * tracked for changes.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_item")
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4, "c4c6f5ee2e18e22c456d06ac71075ade", "d8115ca8c22ba08c5ede54e5910e5079") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // The composite primary key means the same keyword may be stored once per
                // category_id. A repeated pair collides with the existing row.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `search_item` (`keyword` TEXT NOT NULL, `category_id` TEXT NOT NULL, `category` TEXT, `parent_category_id` INTEGER, `parent_category_title` TEXT, `type` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, PRIMARY KEY(`keyword`, `category_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Stores the same identity hash the delegate was constructed with, so later opens
                // can tell whether the schema on disk matches this code.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4c6f5ee2e18e22c456d06ac71075ade')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `search_item`")
            }

            // Removes FTS sync triggers before any migration runs. This schema declares no FTS
            // tables.
            public override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            public override fun onCreate(connection: SQLiteConnection): Unit {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // Hooks this connection into the tracker built by createInvalidationTracker.
                // Without it, writes to search_item would not notify observers.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection): Unit {
            }

            // Builds the expected TableInfo column by column: name, SQL type, not-null flag,
            // primary-key position and default. It then compares that with what SQLite reports for
            // search_item. Position 1 for keyword and 2 for category_id encode the composite key;
            // 0 means the column is not part of the key.
            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsSearchItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsSearchItem.put("keyword", TableInfo.Column("keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchItem.put("category_id", TableInfo.Column("category_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchItem.put("category", TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchItem.put("parent_category_id", TableInfo.Column("parent_category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchItem.put("parent_category_title", TableInfo.Column("parent_category_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchItem.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchItem.put("date_added", TableInfo.Column("date_added", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSearchItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesSearchItem: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoSearchItem: TableInfo = TableInfo("search_item", _columnsSearchItem, _foreignKeysSearchItem, _indicesSearchItem)
                val _existingSearchItem: TableInfo = read(connection, "search_item")
                // Any difference in a column's type, nullability or key position makes validation
                // fail. The message lists the expected table and the found table one after the
                // other.
                if (!_infoSearchItem.equals(_existingSearchItem)) {
                    return RoomOpenDelegate.ValidationResult(false, """
                            |search_item(com.obvador.app.platform.data.room.search.RoomSearchItem).
                            | Expected:
                            |""".trimMargin() + _infoSearchItem + """
                            |
                            | Found:
                            |""".trimMargin() + _existingSearchItem)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * No auto-migrations are declared, so Room receives an empty list here and an empty spec set
     * below.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _daoImplementationsMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Maps the DAO to the converter classes it reports needing, so Room can check that each
        // one was supplied.
        _daoImplementationsMap.put(SearchDao::class, SearchDao_Impl.getRequiredConverters())
        return _daoImplementationsMap
    }

    public override fun clearAllTables() {
        // search_item is the only table, so clearing it empties all entity data.
        super.performClear(false, "search_item")
    }

    public override fun searchDao(): SearchDao = _searchDao.value
}
