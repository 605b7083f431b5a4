/*
 * Request body for the report call, with required id, email and text and an untyped customData
 * value.
 */
package com.obvador.platform.component.usergeneratedcontent.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkReportUserGeneratedContentBody(
    val id: String,
    val email: String,
    val text: String,
    val customData: Any?
)
