/*
 * Holds one lookbook image: its URL and picture id, its hotspots and several product reference
 * lists, each nullable and null by default.
 */
package com.obvador.app.platform.data.network.api.product.lookbook.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class NetworkLookbookImage {
    var hotspots: List<NetworkLookbookHotspot>? = null
    var numberOfProducts: Int? = null
    var pictureId: String? = null
    var productExternalIds: List<String>? = null
    var productIds: List<Int>? = null
    var products: List<NetworkLookbookProductIds>? = null
    var url: String? = null
}
