/*
 * Holds one favourite store's external id, name, phone and address parts as nullable strings,
 * decoded through a Moshi-generated JSON adapter.
 */
package com.obvador.app.client.domain.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class HotTopicFavoriteStore(
    val externalId: String?,
    val name: String?,
    val address: String?,
    val city: String?,
    val county: String?,
    val postCode: String?,
    val phone: String?
)
