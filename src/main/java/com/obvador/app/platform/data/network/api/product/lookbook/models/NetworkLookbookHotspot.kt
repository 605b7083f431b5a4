/*
 * Holds one lookbook hotspot: x and y values plus product references, each nullable and null by
 * default.
 */
package com.obvador.app.platform.data.network.api.product.lookbook.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class NetworkLookbookHotspot {
    var colorGroupId: String? = null
    var externalId: String? = null
    var productId: Int? = null
    var x: Int? = null
    var y: Int? = null
}
