/*
 * Gives the abstract database its concrete behaviour: creating, dropping, validating and clearing
 * seven tables, and handing out one lazily built instance of each of the seven DAOs. The open
 * delegate returned by createOpenDelegate is what the database library drives when a file is
 * opened. It creates tables on a new file, hooks in before and after migrations, and checks every
 * table's shape against the one expected here. The same seven table names appear in
 * createAllTables, dropAllTables, onValidateSchema, the invalidation tracker and clearAllTables,
 * so adding, removing or renaming a table means editing all five places together. Each DAO is
 * constructed with this database instance.
 */
package com.obvador.platform.component.data.datasource.local.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.obvador.platform.component.dynamiccontent.content.data.datasource.local.dao.DynamicContentDao
import com.obvador.platform.component.dynamiccontent.content.data.datasource.local.dao.DynamicContentDaoImpl
import com.obvador.platform.component.product.detail.data.datasource.local.dao.ProductDetailDao
import com.obvador.platform.component.product.detail.data.datasource.local.dao.ProductDetailDaoImpl
import com.obvador.platform.component.search.history.data.datasource.local.dao.SearchHistoryDao
import com.obvador.platform.component.search.history.data.datasource.local.dao.SearchHistoryDaoImpl
import com.obvador.platform.component.stores.stores.data.datasource.local.dao.StoresDao
import com.obvador.platform.component.stores.stores.data.datasource.local.dao.StoresDaoImpl
import com.obvador.platform.component.stories.data.datasource.local.dao.StoriesDao
import com.obvador.platform.component.stories.data.datasource.local.dao.StoriesDaoImpl
import com.obvador.platform.user.data.datasource.local.dao.UserDao
import com.obvador.platform.user.data.datasource.local.dao.UserDaoImpl
import com.obvador.platform.component.wishlistv3.data.datasource.local.dao.WishlistDao
import com.obvador.platform.component.wishlistv3.data.datasource.local.dao.WishlistDaoImpl
import kotlin.reflect.KClass

/**
 * Silences warnings for unchecked casts and for local names that start with an underscore, such as
 * _openDelegate and _typeConvertersMap below.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class RoomPoqDatabase_Impl : RoomPoqDatabase() {
  /**
   * Kotlin's lazy defaults to synchronized initialization, so the DAO is built at most once, on
   * the first getter call, and the same instance is returned afterwards; the six fields below
   * follow the same pattern.
   */
  private val _productDetailDao: Lazy<ProductDetailDao> = lazy {
    ProductDetailDaoImpl(this)
  }

  private val _userDao: Lazy<UserDao> = lazy {
    UserDaoImpl(this)
  }

  private val _wishlistDao: Lazy<WishlistDao> = lazy {
    WishlistDaoImpl(this)
  }

  private val _storiesDao: Lazy<StoriesDao> = lazy {
    StoriesDaoImpl(this)
  }

  private val _storesDao: Lazy<StoresDao> = lazy {
    StoresDaoImpl(this)
  }

  private val _searchHistoryDao: Lazy<SearchHistoryDao> = lazy {
    SearchHistoryDaoImpl(this)
  }

  private val _dynamicContentDao: Lazy<DynamicContentDao> = lazy {
    DynamicContentDaoImpl(this)
  }

  /**
   * Supplies the object that builds, migrates and checks the schema. The first constructor
   * argument is the schema version, and the next two are identity hashes. The first hash must
   * equal the value createAllTables writes into room_master_table; if only one of the two is
   * changed, the stored and expected hashes stop matching.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(11, "2d8e015c183298506dededbc197d4c48",
        "cf1c51162f4550ad9e357d7ee0511efa") {
      // Every statement uses CREATE TABLE IF NOT EXISTS, so running this against a file that
      // already has some of the tables skips those tables and creates only the missing ones.
      // Column types, NOT NULL flags and primary-key order here must agree exactly with the
      // TableInfo values built in onValidateSchema, or validation fails for that table.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `recentlyViewedProducts` (`listing_id` TEXT NOT NULL, `id` TEXT NOT NULL, `app_identifier` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`listing_id`, `app_identifier`))")
        // The primary key here is app_identifier alone, so at most one user row can exist per
        // app_identifier, and an insert for an identifier that is already stored collides with the
        // existing row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user` (`poq_user_id` TEXT NOT NULL, `app_identifier` TEXT NOT NULL, `user_name` TEXT, `encrypted_password` TEXT, `encrypted_access_token` TEXT, `access_token_iv` BLOB, `encrypted_refresh_token` TEXT, `refresh_token_iv` BLOB, `external_id` TEXT, PRIMARY KEY(`app_identifier`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `wishlistItemIds` (`id` TEXT NOT NULL, `product_id` TEXT, `listing_id` TEXT, `variant_id` TEXT, `app_identifier` TEXT NOT NULL, `custom_data` TEXT, PRIMARY KEY(`id`, `app_identifier`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `storySeen` (`story_id` TEXT NOT NULL, `app_identifier` TEXT NOT NULL, `custom_data` TEXT, PRIMARY KEY(`story_id`, `app_identifier`))")
        // The column order in this statement differs from the key order: app_identifier is
        // declared first, but PRIMARY KEY(id, app_identifier) makes id key position 1 and
        // app_identifier position 2. Those are the numbers the validation code uses.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stores` (`app_identifier` TEXT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `address2` TEXT NOT NULL, `city` TEXT NOT NULL, `county` TEXT NOT NULL, `country` TEXT NOT NULL, `postCode` TEXT NOT NULL, `phone` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `monday_open_time` TEXT, `monday_close_time` TEXT, `tuesday_open_time` TEXT, `tuesday_close_time` TEXT, `wednesday_open_time` TEXT, `wednesday_close_time` TEXT, `thursday_open_time` TEXT, `thursday_close_time` TEXT, `friday_open_time` TEXT, `friday_close_time` TEXT, `saturday_open_time` TEXT, `saturday_close_time` TEXT, `sunday_open_time` TEXT, `sunday_close_time` TEXT, `custom_data` TEXT, PRIMARY KEY(`id`, `app_identifier`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `searchHistory` (`app_identifier` TEXT NOT NULL, `id` TEXT NOT NULL, `type` TEXT NOT NULL, `keyword` TEXT, `deeplink` TEXT, `title` TEXT, `parent_category_title_list` TEXT, `date_added` INTEGER NOT NULL, `custom_data` TEXT, PRIMARY KEY(`id`, `app_identifier`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `dynamicGlobalContext` (`id` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Records the schema identity inside the database file itself. Because of INSERT OR
        // REPLACE with a fixed id, each run overwrites the single row rather than adding another
        // one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d8e015c183298506dededbc197d4c48')")
      }

      // Drops only the seven entity tables; room_master_table is left in place. IF EXISTS keeps
      // this from failing when a table was never created.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `recentlyViewedProducts`")
        connection.execSQL("DROP TABLE IF EXISTS `user`")
        connection.execSQL("DROP TABLE IF EXISTS `wishlistItemIds`")
        connection.execSQL("DROP TABLE IF EXISTS `storySeen`")
        connection.execSQL("DROP TABLE IF EXISTS `stores`")
        connection.execSQL("DROP TABLE IF EXISTS `searchHistory`")
        connection.execSQL("DROP TABLE IF EXISTS `dynamicGlobalContext`")
      }

      // Intentionally empty: no rows are seeded after the tables are created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking on the opened connection, so the tracker built in
      // createInvalidationTracker can observe writes to the seven tables.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs on the connection before migrations are applied and removes any full-text-search sync
      // triggers found there.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Empty: nothing is run after migrations beyond the schema check in onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables one at a time, in a fixed order. For each table it builds the expected
      // TableInfo, reads the actual one from the file with read, and compares the two with equals.
      // It returns at the first mismatch with false and a message naming the table and the model
      // class, followed by the expected and found descriptions. Tables after the failing one are
      // never checked. It returns true only if all seven match.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // TableInfo.Column arguments are name, SQL type, notNull, primary-key position, default
        // value and origin. A position of 0 means the column is outside the key, and a null
        // default matches the absence of any DEFAULT clause in createAllTables.
        val columnsRecentlyViewedProducts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Position 1 here and position 2 for app_identifier mirror PRIMARY KEY(`listing_id`,
        // `app_identifier`), while id and timestamp are 0. Swapping these two positions would make
        // the comparison fail, even though the same columns are in the key.
        columnsRecentlyViewedProducts.put("listing_id", TableInfo.Column("listing_id", "TEXT", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        columnsRecentlyViewedProducts.put("id", TableInfo.Column("id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsRecentlyViewedProducts.put("app_identifier", TableInfo.Column("app_identifier",
            "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        columnsRecentlyViewedProducts.put("timestamp", TableInfo.Column("timestamp", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty because no table declares foreign keys or indices. Adding either to
        // an entity also requires adding it here.
        val foreignKeysRecentlyViewedProducts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesRecentlyViewedProducts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecentlyViewedProducts: TableInfo = TableInfo("recentlyViewedProducts",
            columnsRecentlyViewedProducts, foreignKeysRecentlyViewedProducts,
            indicesRecentlyViewedProducts)
        // read inspects the live table on this connection. If the table is missing, the result has
        // no columns and cannot equal the expected info.
        val _existingRecentlyViewedProducts: TableInfo =
            read(connection, "recentlyViewedProducts")
        if (!_infoRecentlyViewedProducts.equals(_existingRecentlyViewedProducts)) {
          // trimMargin strips everything up to each leading pipe. The result is the table name and
          // model class, a new line with " Expected:", the expected TableInfo, a blank line, "
          // Found:" and then the actual TableInfo.
          return RoomOpenDelegate.ValidationResult(false,
              """
              |recentlyViewedProducts(com.obvador.platform.component.product.detail.data.datasource.local.model.LocalRecentlyViewedIds).
              | Expected:
              |""".trimMargin() + _infoRecentlyViewedProducts + """
              |
              | Found:
              |""".trimMargin() + _existingRecentlyViewedProducts)
        }
        val columnsUser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Key position 0 for poq_user_id and 1 for app_identifier match PRIMARY
        // KEY(`app_identifier`): poq_user_id is NOT NULL but not part of the key.
        columnsUser.put("poq_user_id", TableInfo.Column("poq_user_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsUser.put("app_identifier", TableInfo.Column("app_identifier", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsUser.put("user_name", TableInfo.Column("user_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsUser.put("encrypted_password", TableInfo.Column("encrypted_password", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsUser.put("encrypted_access_token", TableInfo.Column("encrypted_access_token", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // BLOB is the declared type for both _iv columns. A file where these columns hold a
        // different declared type fails this check, even if every other column matches.
        columnsUser.put("access_token_iv", TableInfo.Column("access_token_iv", "BLOB", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsUser.put("encrypted_refresh_token", TableInfo.Column("encrypted_refresh_token",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsUser.put("refresh_token_iv", TableInfo.Column("refresh_token_iv", "BLOB", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsUser.put("external_id", TableInfo.Column("external_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysUser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesUser: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUser: TableInfo = TableInfo("user", columnsUser, foreignKeysUser, indicesUser)
        val _existingUser: TableInfo = read(connection, "user")
        if (!_infoUser.equals(_existingUser)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |user(com.obvador.platform.user.data.datasource.local.model.StorageUser).
              | Expected:
              |""".trimMargin() + _infoUser + """
              |
              | Found:
              |""".trimMargin() + _existingUser)
        }
        // Same pattern as above for wishlistItemIds: id is key position 1 and app_identifier is
        // position 2, and only those two columns are NOT NULL.
        val columnsWishlistItemIds: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsWishlistItemIds.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsWishlistItemIds.put("product_id", TableInfo.Column("product_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsWishlistItemIds.put("listing_id", TableInfo.Column("listing_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsWishlistItemIds.put("variant_id", TableInfo.Column("variant_id", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsWishlistItemIds.put("app_identifier", TableInfo.Column("app_identifier", "TEXT",
            true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        columnsWishlistItemIds.put("custom_data", TableInfo.Column("custom_data", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysWishlistItemIds: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesWishlistItemIds: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWishlistItemIds: TableInfo = TableInfo("wishlistItemIds",
            columnsWishlistItemIds, foreignKeysWishlistItemIds, indicesWishlistItemIds)
        val _existingWishlistItemIds: TableInfo = read(connection, "wishlistItemIds")
        if (!_infoWishlistItemIds.equals(_existingWishlistItemIds)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |wishlistItemIds(com.obvador.platform.component.wishlistv3.data.datasource.local.model.LocalWishlistItemIds).
              | Expected:
              |""".trimMargin() + _infoWishlistItemIds + """
              |
              | Found:
              |""".trimMargin() + _existingWishlistItemIds)
        }
        // storySeen has three columns. story_id and app_identifier form the key in that order, and
        // custom_data is nullable.
        val columnsStorySeen: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsStorySeen.put("story_id", TableInfo.Column("story_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsStorySeen.put("app_identifier", TableInfo.Column("app_identifier", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsStorySeen.put("custom_data", TableInfo.Column("custom_data", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysStorySeen: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesStorySeen: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStorySeen: TableInfo = TableInfo("storySeen", columnsStorySeen,
            foreignKeysStorySeen, indicesStorySeen)
        val _existingStorySeen: TableInfo = read(connection, "storySeen")
        if (!_infoStorySeen.equals(_existingStorySeen)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |storySeen(com.obvador.platform.component.stories.data.datasource.local.model.LocalStorySeen).
              | Expected:
              |""".trimMargin() + _infoStorySeen + """
              |
              | Found:
              |""".trimMargin() + _existingStorySeen)
        }
        // stores has the most columns of the seven tables: 27 in total. The address fields, phone
        // and the two REAL coordinates are NOT NULL, while all fourteen opening and closing time
        // columns and custom_data are nullable.
        val columnsStores: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Although it is declared first, app_identifier gets key position 2 because the key lists
        // id before it.
        columnsStores.put("app_identifier", TableInfo.Column("app_identifier", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("address", TableInfo.Column("address", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("address2", TableInfo.Column("address2", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("city", TableInfo.Column("city", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("county", TableInfo.Column("county", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("country", TableInfo.Column("country", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("postCode", TableInfo.Column("postCode", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("monday_open_time", TableInfo.Column("monday_open_time", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("monday_close_time", TableInfo.Column("monday_close_time", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("tuesday_open_time", TableInfo.Column("tuesday_open_time", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("tuesday_close_time", TableInfo.Column("tuesday_close_time", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("wednesday_open_time", TableInfo.Column("wednesday_open_time", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("wednesday_close_time", TableInfo.Column("wednesday_close_time", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("thursday_open_time", TableInfo.Column("thursday_open_time", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("thursday_close_time", TableInfo.Column("thursday_close_time", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("friday_open_time", TableInfo.Column("friday_open_time", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("friday_close_time", TableInfo.Column("friday_close_time", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("saturday_open_time", TableInfo.Column("saturday_open_time", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("saturday_close_time", TableInfo.Column("saturday_close_time", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("sunday_open_time", TableInfo.Column("sunday_open_time", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("sunday_close_time", TableInfo.Column("sunday_close_time", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        columnsStores.put("custom_data", TableInfo.Column("custom_data", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysStores: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesStores: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStores: TableInfo = TableInfo("stores", columnsStores, foreignKeysStores,
            indicesStores)
        val _existingStores: TableInfo = read(connection, "stores")
        if (!_infoStores.equals(_existingStores)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |stores(com.obvador.platform.component.stores.stores.data.datasource.local.model.LocalStore).
              | Expected:
              |""".trimMargin() + _infoStores + """
              |
              | Found:
              |""".trimMargin() + _existingStores)
        }
        // searchHistory again has app_identifier declared first but at key position 2, with id at
        // position 1.
        val columnsSearchHistory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsSearchHistory.put("app_identifier", TableInfo.Column("app_identifier", "TEXT", true,
            2, null, TableInfo.CREATED_FROM_ENTITY))
        columnsSearchHistory.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsSearchHistory.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsSearchHistory.put("keyword", TableInfo.Column("keyword", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsSearchHistory.put("deeplink", TableInfo.Column("deeplink", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsSearchHistory.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsSearchHistory.put("parent_category_title_list",
            TableInfo.Column("parent_category_title_list", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // date_added is the only INTEGER column in the schema, and it is NOT NULL, so notNull is
        // true here.
        columnsSearchHistory.put("date_added", TableInfo.Column("date_added", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        columnsSearchHistory.put("custom_data", TableInfo.Column("custom_data", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysSearchHistory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesSearchHistory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSearchHistory: TableInfo = TableInfo("searchHistory", columnsSearchHistory,
            foreignKeysSearchHistory, indicesSearchHistory)
        val _existingSearchHistory: TableInfo = read(connection, "searchHistory")
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |searchHistory(com.obvador.platform.component.search.history.data.datasource.local.model.LocalSearchHistoryItem).
              | Expected:
              |""".trimMargin() + _infoSearchHistory + """
              |
              | Found:
              |""".trimMargin() + _existingSearchHistory)
        }
        // dynamicGlobalContext is the only table keyed without app_identifier: id alone is key
        // position 1.
        val columnsDynamicGlobalContext: MutableMap<String, TableInfo.Column> = mutableMapOf()
        columnsDynamicGlobalContext.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        columnsDynamicGlobalContext.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val foreignKeysDynamicGlobalContext: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val indicesDynamicGlobalContext: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDynamicGlobalContext: TableInfo = TableInfo("dynamicGlobalContext",
            columnsDynamicGlobalContext, foreignKeysDynamicGlobalContext, indicesDynamicGlobalContext)
        val _existingDynamicGlobalContext: TableInfo = read(connection, "dynamicGlobalContext")
        if (!_infoDynamicGlobalContext.equals(_existingDynamicGlobalContext)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |dynamicGlobalContext(com.obvador.platform.component.dynamiccontent.content.data.datasource.local.model.LocalDynamicGlobalContext).
              | Expected:
              |""".trimMargin() + _infoDynamicGlobalContext + """
              |
              | Found:
              |""".trimMargin() + _existingDynamicGlobalContext)
        }
        // Reached only when all seven comparisons above succeeded. The null means no error
        // message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    // A new delegate object is created on each call to createOpenDelegate. Nothing is cached in a
    // field.
    return _openDelegate
  }

  /**
   * The two empty maps declare no shadow tables and no views. The table names listed after them
   * are the ones whose changes the tracker reports to observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
      mapOf(), mapOf(), "recentlyViewedProducts", "user", "wishlistItemIds", "storySeen", "stores",
      "searchHistory", "dynamicGlobalContext")

  /**
   * Passes false for the foreign-key flag, matching the empty foreign-key sets checked in
   * onValidateSchema. The same seven tables are named, so rows are removed from every entity table
   * and room_master_table is left untouched.
   */
  public override fun clearAllTables() {
    super.performClear(false, "recentlyViewedProducts", "user", "wishlistItemIds", "storySeen",
        "stores", "searchHistory", "dynamicGlobalContext")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports through
   * getRequiredConverters. The database can use this map to check that the converters each DAO
   * needs have been provided.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ProductDetailDao::class, ProductDetailDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class, UserDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(WishlistDao::class, WishlistDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(StoriesDao::class, StoriesDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(StoresDao::class, StoresDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(SearchHistoryDao::class, SearchHistoryDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(DynamicContentDao::class, DynamicContentDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns a new empty set on each call, so no auto-migration spec classes are required.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The provided spec map is ignored, and an empty list is returned, so this class registers no
   * automatic migrations.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter reads its Lazy field, so the first call builds the DAO and later calls return that
   * same instance.
   */
  public override fun getProductDetailDao(): ProductDetailDao = _productDetailDao.value

  public override fun getUserDao(): UserDao = _userDao.value

  public override fun getWishlistDao(): WishlistDao = _wishlistDao.value

  public override fun getStoriesDao(): StoriesDao = _storiesDao.value

  public override fun getStoresDao(): StoresDao = _storesDao.value

  public override fun getSearchHistoryDao(): SearchHistoryDao = _searchHistoryDao.value

  public override fun getDynamicContentDao(): DynamicContentDao = _dynamicContentDao.value
}
