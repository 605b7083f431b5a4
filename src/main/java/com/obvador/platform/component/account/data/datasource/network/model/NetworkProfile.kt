/*
 * User profile data in which every field, including the newsletter flag and the customData map,
 * may be null or left out.
 */
package com.obvador.platform.component.account.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkProfile(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phone: String?,
    val dateOfBirth: String?,
    val isNewsletterEnabled: Boolean?,
    val customData: Map<String, Any>?,
)
