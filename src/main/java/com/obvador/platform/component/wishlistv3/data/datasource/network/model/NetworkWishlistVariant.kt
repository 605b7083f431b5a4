/*
 * Nullable holder for one wishlist variant as received from the network, with prices and forms
 * keyed by string and free-form customData; absent JSON fields stay null.
 */
package com.obvador.platform.component.wishlistv3.data.datasource.network.model

import com.obvador.app.platform.data.network.api.models.NetworkPrice
import com.obvador.app.platform.data.network.api.models.NetworkStock
import com.obvador.platform.component.product.selection.data.datasource.network.model.NetworkForm
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkWishlistVariant(
    val id: String?,
    val listingId: String?,
    val name: String?,
    val forms: Map<String, NetworkForm>?,
    val images: NetworkImages?,
    val meta: NetworkVariantMeta?,
    val prices: Map<String, NetworkPrice>?,
    val stock: NetworkStock?,
    val storeStock: NetworkStock?,
    val bopisStock: NetworkStock?,
    val availableShipmentTypes: List<String>?,
    val customData: Map<String, Any>?
)
