/*
 * Holds three nullable string identifiers for one product in a lookbook image's products list.
 */
package com.obvador.app.platform.data.network.api.product.lookbook.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class NetworkLookbookProductIds {
    var colourGroupId: String? = null
    var externalId: String? = null
    var id: String? = null
}
