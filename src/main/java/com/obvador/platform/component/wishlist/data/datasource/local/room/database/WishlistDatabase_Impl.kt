/*
 * Implements the wishlist Room database, describing its single `wishlist` table at schema version
 * 3. The open delegate from createOpenDelegate creates, drops and validates that table on a
 * connection. The invalidation tracker watches the same table so observers hear of changes. The
 * DAO is built lazily around this instance and then shared. Clearing, type converters and the
 * empty auto-migration lists all refer to the same single table and DAO.
 */
package com.obvador.platform.component.wishlist.data.datasource.local.room.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.obvador.platform.component.wishlist.data.datasource.local.room.WishlistDao
import com.obvador.platform.component.wishlist.data.datasource.local.room.WishlistDaoImpl
import kotlin.reflect.KClass

@Suppress(
  "ClassName",
  "Unchecked_Cast",
  "LocalVariableName",
  "ObjectPropertyName",
)
internal class WishlistDatabase_Impl : WishlistDatabase() {
  /**
   * Built on the first getWishlistDao call and reused afterwards, so every caller shares one DAO
   * bound to this database.
   */
  private val _wishlistDao: Lazy<WishlistDao> = lazy {
    WishlistDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 3 matches the @Database annotation, and the first hash equals the one written into
    // room_master_table below, so a freshly created file is recognised as the current schema.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3,
        "3386e188cba9465218e76870aedd10e1", "469a09a7cb970cbb3ef64084efc4045f") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Both columns are NOT NULL and listing_id alone is the primary key, so two rows can share
        // a product_id but never a listing_id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `wishlist` (`product_id` TEXT NOT NULL, `listing_id` TEXT NOT NULL, PRIMARY KEY(`listing_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps room_master_table at one row, so running creation
        // again overwrites the hash instead of adding a row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3386e188cba9465218e76870aedd10e1')")
      }

      // Only the wishlist table is dropped; room_master_table stays.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `wishlist`")
      }

      public override fun onCreate(connection: SQLiteConnection) {}

      public override fun onPostMigrate(connection: SQLiteConnection) {}

      // Runs on every open so that writes to the wishlist table reach the invalidation tracker.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // No shadow tables are declared in createInvalidationTracker, so this step touches nothing
        // of this schema's own.
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Each Column gives name, type, not-null flag and primary-key position, where 0 means not
        // in the key and 1 means first key column, and has no default value.
        val _columnsWishlist: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWishlist.put("product_id", TableInfo.Column("product_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWishlist.put("listing_id", TableInfo.Column("listing_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWishlist: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWishlist: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWishlist: TableInfo = TableInfo("wishlist", _columnsWishlist, _foreignKeysWishlist,
            _indicesWishlist)
        val _existingWishlist: TableInfo = read(connection, "wishlist")
        // Any difference in columns, types, nullability, key positions, foreign keys or indices
        // fails validation, and the message shows the expected and the found layouts.
        if (!_infoWishlist.equals(_existingWishlist)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |wishlist(com.obvador.platform.component.wishlist.data.datasource.local.room.RoomWishlistItem).
              | Expected:
              |""".trimMargin() + _infoWishlist + """

              | Found:
              |""".trimMargin() + _existingWishlist)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The shadow-table and view maps are empty, so only direct writes to "wishlist" mark it as
    // changed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "wishlist")
  }

  protected override
      fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Takes the converter list the DAO reports, keyed by the DAO class.
    _typeConvertersMap.put(WishlistDao::class, WishlistDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so no version step is migrated automatically.
   */
  public override fun
      createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun clearAllTables() {
    // Deletes rows from wishlist only; the false flag agrees with the empty foreign-key set used
    // in validation.
    super.performClear(false, "wishlist")
  }

  public override fun getWishlistDao(): WishlistDao = _wishlistDao.value
}
