/*
 * Looks up products by a barcode and maps the response to product ids.
 */
package com.obvador.platform.component.barcode.data.repository

import com.obvador.platform.component.barcode.data.datasource.network.api.BarcodeApi
import com.obvador.platform.component.product.domain.model.ProductDetailIds
import io.reactivex.Single

/** The products whose barcode a code is (GET search?barcode=…). */
class BarcodeRepository internal constructor(private val api: BarcodeApi) {

    /**
     * A null list gives an empty result. Entries without a productId are dropped, and listingId is
     * passed through as given.
     */
    fun findProducts(barcode: String): Single<List<ProductDetailIds>> =
        api.getBarcodeList(emptyMap(), mapOf("barcode" to barcode)).map { list ->
            list.productDetailIdsList.orEmpty().mapNotNull { ids ->
                ids.productId?.let { ProductDetailIds.Item(it, ids.listingId) }
            }
        }
}
