/*
 * Keeps this app's single user row plus an in-memory copy of it. stored() loads the row on first
 * use, or creates a guest with a random id, blocking the caller while it runs on the IO
 * dispatcher. save writes the row and then updates the copy. Secret fields are encrypted with
 * AES/GCM under a 256-bit key that is generated once and kept Base64-encoded in private shared
 * preferences. Each encryption draws a fresh 12-byte IV, and tokens are decrypted anew on every
 * read.
 */
package com.obvador.platform.user.data.repository

import android.content.Context
import android.util.Base64
import com.obvador.platform.component.data.datasource.local.database.RoomPoqDatabase
import com.obvador.platform.user.data.datasource.local.model.StorageUser
import com.obvador.platform.user.domain.model.User
import java.security.SecureRandom
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The app's user, kept in the Room `user` table: a guest gets a poq user id on first use; signing in
 * stores the user name, the password and the tokens encrypted (AES-GCM, each token with its IV).
 */
class UserRepository(private val context: Context, database: RoomPoqDatabase) {

    private val dao = database.getUserDao()
    /**
     * The package name keys every read and write, so the app has one row.
     */
    private val appIdentifier: String = context.packageName

    /**
     * Volatile so that a copy stored on one thread is seen by calls on other threads.
     */
    @Volatile
    private var cached: StorageUser? = null

    /**
     * On a cache miss, reads the row. If there is none, it inserts a guest whose poqUserId is a
     * random UUID and whose other fields are null. The result is cached either way.
     */
    private fun stored(): StorageUser = cached ?: runBlocking(Dispatchers.IO) {
        dao.getUser(appIdentifier) ?: StorageUser(UUID.randomUUID().toString(), appIdentifier, null, null, null, null, null, null, null)
            .also { dao.insertUser(it) }
    }.also { cached = it }

    /**
     * A null userName means a guest; otherwise the user is registered, and the smart cast lets
     * userName be passed as non-null.
     */
    fun user(): User = stored().let {
        if (it.userName == null) User.Guest(it.poqUserId) else User.Registered(it.poqUserId, it.userName, it.externalId)
    }

    fun poqUserId(): String = stored().poqUserId

    /**
     * Decrypts on every call and returns null when either the ciphertext or its IV is missing.
     */
    fun accessToken(): String? = stored().let { decrypt(it.encryptedAccessToken, it.accessTokenIv) }

    fun refreshToken(): String? = stored().let { decrypt(it.encryptedRefreshToken, it.refreshTokenIv) }

    /** Stores the signed-in user; tokens may be absent (legacy sign-in by device). */
    fun signIn(userName: String, password: String?, accessToken: String?, refreshToken: String?, externalId: String?) {
        // Each token is encrypted separately with its own IV, and a null token yields null for
        // both of its columns.
        val access = encrypt(accessToken)
        val refresh = encrypt(refreshToken)
        // copy keeps the stored poqUserId and app identifier, so a guest who signs in keeps the
        // same id.
        save(stored().copy(userName = userName, encryptedPassword = encrypt(password)?.first,
            encryptedAccessToken = access?.first, accessTokenIv = access?.second,
            encryptedRefreshToken = refresh?.first, refreshTokenIv = refresh?.second, externalId = externalId))
    }

    /** Back to a guest with the same poq user id. */
    fun signOut() {
        // A fresh row with only the id and the key set, which insertUser's REPLACE writes over the
        // signed-in row.
        save(StorageUser(stored().poqUserId, appIdentifier, null, null, null, null, null, null, null))
    }

    private fun save(user: StorageUser) {
        // The write finishes before the cache changes, so if the insert throws, the cache keeps
        // the previous user.
        runBlocking(Dispatchers.IO) { dao.insertUser(user) }
        cached = user
    }

    private fun key(): SecretKeySpec {
        val prefs = context.getSharedPreferences("user_key", Context.MODE_PRIVATE)
        // On first use, 32 random bytes (an AES-256 key) are Base64-encoded and saved. apply()
        // writes in the background, but the new value is used right away.
        val encoded = prefs.getString("key", null) ?: Base64.encodeToString(
            ByteArray(32).also { SecureRandom().nextBytes(it) }, Base64.NO_WRAP
        ).also { prefs.edit().putString("key", it).apply() }
        return SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES")
    }

    private fun encrypt(value: String?): Pair<String, ByteArray>? {
        value ?: return null
        // A new random 12-byte IV for every encryption, returned with the ciphertext so decrypt
        // can reuse it.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(), GCMParameterSpec(128, iv))
        // doFinal appends the 128-bit tag. For example, a 5-byte token gives 21 bytes, which
        // encode to 28 Base64 characters.
        return Base64.encodeToString(cipher.doFinal(value.toByteArray()), Base64.NO_WRAP) to iv
    }

    private fun decrypt(value: String?, iv: ByteArray?): String? {
        if (value == null || iv == null) return null
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(128, iv))
        // doFinal checks the tag and throws if the ciphertext, the IV or the key does not match.
        return String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)))
    }
}
