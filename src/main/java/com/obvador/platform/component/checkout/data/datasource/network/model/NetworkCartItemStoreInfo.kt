/*
 * Identifies a store by id and name, with free-form custom data.
 */
package com.obvador.platform.component.checkout.data.datasource.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkCartItemStoreInfo(
        val id: String?,
        val name: String?,
        val customData: Map<String, Any>?)
