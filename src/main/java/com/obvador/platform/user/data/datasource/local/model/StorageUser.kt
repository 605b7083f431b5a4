/*
 * Maps one row of the `user` table, keyed by app identifier, so each app identifier holds at most
 * one stored user. The class overrides equals and hashCode because a data class would compare its
 * ByteArray IV fields by reference, and two users read separately would then never be equal. Both
 * overrides use the same nine fields, so equal objects also have equal hashes.
 */
package com.obvador.platform.user.data.datasource.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The user stored for one app identifier; tokens are kept encrypted, each with its IV.
 */
@Entity(tableName = "user", primaryKeys = ["app_identifier"])
data class StorageUser(
    @ColumnInfo(name = "poq_user_id") val poqUserId: String,
    @ColumnInfo(name = "app_identifier") val appIdentifier: String,
    @ColumnInfo(name = "user_name") val userName: String?,
    @ColumnInfo(name = "encrypted_password") val encryptedPassword: String?,
    @ColumnInfo(name = "encrypted_access_token") val encryptedAccessToken: String?,
    @ColumnInfo(name = "access_token_iv") val accessTokenIv: ByteArray?,
    @ColumnInfo(name = "encrypted_refresh_token") val encryptedRefreshToken: String?,
    @ColumnInfo(name = "refresh_token_iv") val refreshTokenIv: ByteArray?,
    @ColumnInfo(name = "external_id") val externalId: String?
) {
    /**
     * Compares every field by value, with the IV arrays compared by content, where two null arrays
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorageUser) return false
        return poqUserId == other.poqUserId &&
            appIdentifier == other.appIdentifier &&
            userName == other.userName &&
            encryptedPassword == other.encryptedPassword &&
            encryptedAccessToken == other.encryptedAccessToken &&
            accessTokenIv.contentEquals(other.accessTokenIv) &&
            encryptedRefreshToken == other.encryptedRefreshToken &&
            refreshTokenIv.contentEquals(other.refreshTokenIv) &&
            externalId == other.externalId
    }

    /**
     * Folds each field in with the usual multiply-by-31 step, a null field adding 0. For example,
     * after poqUserId and appIdentifier, a null userName leaves 31·result, and the IVs contribute
     * their content hashes.
     */
    override fun hashCode(): Int {
        var result = poqUserId.hashCode()
        result = 31 * result + appIdentifier.hashCode()
        result = 31 * result + (userName?.hashCode() ?: 0)
        result = 31 * result + (encryptedPassword?.hashCode() ?: 0)
        result = 31 * result + (encryptedAccessToken?.hashCode() ?: 0)
        result = 31 * result + (accessTokenIv?.contentHashCode() ?: 0)
        result = 31 * result + (encryptedRefreshToken?.hashCode() ?: 0)
        result = 31 * result + (refreshTokenIv?.contentHashCode() ?: 0)
        result = 31 * result + (externalId?.hashCode() ?: 0)
        return result
    }
}
