/*
 * Runs the `user` table's SQL by hand on Room's connection API. getUser reads at most one row for
 * an app identifier. insertUser writes a whole row through an insert adapter that replaces any row
 * with the same key. deleteUser removes the row for an app identifier. Each call runs in
 * performSuspending: the query runs read-only and outside a transaction, and both writes run in a
 * transaction. The insert's placeholder order must match its bind indexes, while the reader finds
 * columns by name, so the column order of `SELECT *` does not matter.
 */
package com.obvador.platform.user.data.datasource.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.obvador.platform.user.data.datasource.local.model.StorageUser
import kotlin.reflect.KClass

/**
 * Room's implementation of [UserDao], written after the shape Room generates.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class UserDaoImpl(__db: RoomDatabase) : UserDao {
    /**
     * The database whose connections all three methods borrow through performSuspending.
     */
    private val __db: RoomDatabase = __db

    /**
     * Inserts replace a row with the same primary key.
     */
    private val __insertAdapter: EntityInsertAdapter<StorageUser> = object : EntityInsertAdapter<StorageUser>() {
        // Placeholders are 1-based and follow the listed column order, so a bind index n fills the
        // nth column named here.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `user` (`poq_user_id`, `app_identifier`, `user_name`, `encrypted_password`, `encrypted_access_token`, `access_token_iv`, `encrypted_refresh_token`, `refresh_token_iv`, `external_id`) VALUES (?,?,?,?,?,?,?,?,?)"

        // The two non-null key fields are bound directly, and each nullable field binds an
        // explicit NULL when absent, so a replaced row never keeps an old value in that column.
        protected override fun bind(statement: SQLiteStatement, entity: StorageUser) {
            statement.bindText(1, entity.poqUserId)
            statement.bindText(2, entity.appIdentifier)
            entity.userName.let { if (it == null) statement.bindNull(3) else statement.bindText(3, it) }
            entity.encryptedPassword.let { if (it == null) statement.bindNull(4) else statement.bindText(4, it) }
            entity.encryptedAccessToken.let { if (it == null) statement.bindNull(5) else statement.bindText(5, it) }
            // The IVs are byte arrays, so they are bound as blobs, and getUser reads the same
            // columns back with getBlob.
            entity.accessTokenIv.let { if (it == null) statement.bindNull(6) else statement.bindBlob(6, it) }
            entity.encryptedRefreshToken.let { if (it == null) statement.bindNull(7) else statement.bindText(7, it) }
            entity.refreshTokenIv.let { if (it == null) statement.bindNull(8) else statement.bindBlob(8, it) }
            entity.externalId.let { if (it == null) statement.bindNull(9) else statement.bindText(9, it) }
        }
    }

    /**
     * Returns the row keyed by this app identifier, or null when there is none.
     */
    override suspend fun getUser(appIdentifier: String): StorageUser? {
        val _sql = "SELECT * FROM `user` WHERE app_identifier = ?"
        // The arguments ask for a read-only connection without a transaction, since a single
        // SELECT needs none.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, appIdentifier)
                // Each lookup throws if the column is missing from the result, so a schema that
                // does not match fails loudly instead of reading the wrong column.
                val _colpoqUserId = getColumnIndexOrThrow(_stmt, "poq_user_id")
                val _colappIdentifier = getColumnIndexOrThrow(_stmt, "app_identifier")
                val _coluserName = getColumnIndexOrThrow(_stmt, "user_name")
                val _colencryptedPassword = getColumnIndexOrThrow(_stmt, "encrypted_password")
                val _colencryptedAccessToken = getColumnIndexOrThrow(_stmt, "encrypted_access_token")
                val _colaccessTokenIv = getColumnIndexOrThrow(_stmt, "access_token_iv")
                val _colencryptedRefreshToken = getColumnIndexOrThrow(_stmt, "encrypted_refresh_token")
                val _colrefreshTokenIv = getColumnIndexOrThrow(_stmt, "refresh_token_iv")
                val _colexternalId = getColumnIndexOrThrow(_stmt, "external_id")
                // Only the first row is read, and because app_identifier is the table's primary
                // key there is at most one.
                if (_stmt.step()) {
                    StorageUser(
                        _stmt.getText(_colpoqUserId),
                        _stmt.getText(_colappIdentifier),
                        if (_stmt.isNull(_coluserName)) null else _stmt.getText(_coluserName),
                        if (_stmt.isNull(_colencryptedPassword)) null else _stmt.getText(_colencryptedPassword),
                        if (_stmt.isNull(_colencryptedAccessToken)) null else _stmt.getText(_colencryptedAccessToken),
                        if (_stmt.isNull(_colaccessTokenIv)) null else _stmt.getBlob(_colaccessTokenIv),
                        if (_stmt.isNull(_colencryptedRefreshToken)) null else _stmt.getText(_colencryptedRefreshToken),
                        if (_stmt.isNull(_colrefreshTokenIv)) null else _stmt.getBlob(_colrefreshTokenIv),
                        if (_stmt.isNull(_colexternalId)) null else _stmt.getText(_colexternalId)
                    )
                } else {
                    // No row is stored for this app identifier.
                    null
                }
            } finally {
                // Runs even when binding or reading throws, so the prepared statement is released
                // on every path.
                _stmt.close()
            }
        }
    }

    /**
     * Writes in a transaction, and because of INSERT OR REPLACE a second insert for the same app
     * identifier overwrites the whole row.
     */
    override suspend fun insertUser(user: StorageUser) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapter.insert(_connection, user)
        }
    }

    override suspend fun deleteUser(appIdentifier: String) {
        val _sql = "DELETE FROM `user` WHERE app_identifier = ?"
        // Deleting an app identifier that has no row changes nothing and does not fail.
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, appIdentifier)
                // One step executes the DELETE, which produces no rows to read.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Room asks this for the type converters the DAO depends on.
     */
    companion object {
        /**
         * No type converters are needed: every column is a plain SQLite type.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
