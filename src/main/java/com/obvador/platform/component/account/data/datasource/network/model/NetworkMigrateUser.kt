package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonClass

/**
 * Body of the user migration call: the user name to migrate.
 */
@JsonClass(generateAdapter = true)
data class NetworkMigrateUser(
    val username: String
)
