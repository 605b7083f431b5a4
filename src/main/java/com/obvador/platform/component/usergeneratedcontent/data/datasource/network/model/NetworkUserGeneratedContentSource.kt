/*
 * Origin details of an item, such as user name, icon, link and like count. All fields are
 * nullable, and unlike the other models this class is public.
 */
package com.obvador.platform.component.usergeneratedcontent.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkUserGeneratedContentSource(
    val type: String?,
    val userName: String?,
    val link: String?,
    val userIcon: String?,
    val likes: Int?,
    val customData: Map<String, Any?>?
)
