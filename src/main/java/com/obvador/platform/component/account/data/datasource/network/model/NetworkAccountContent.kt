/*
 * Holds one account content entry; every field is nullable, so a missing or null key leaves that
 * field null instead of failing the read.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class NetworkAccountContent(
    val title: String?,
    val link: String?,
    val pictureURL: String?,
    val width: Int?,
    val height: Int?,
    val type: Int?,
    val isAvailableForLoggedIn: Boolean?,
    val isAvailableForLoggedOut: Boolean?,
    val customData: Map<String, Any>?
)
