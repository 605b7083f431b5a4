package com.obvador.platform.user.domain.model

/**
 * The app user: a guest, known only by the poq user id the app was given, or a registered user
 * who signed in.
 */
sealed class User {
    abstract val poqUserId: String

    data class Guest(override val poqUserId: String) : User()

    data class Registered(
        override val poqUserId: String,
        val username: String,
        val externalId: String?
    ) : User()
}
