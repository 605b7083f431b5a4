/*
 * Turns one store-availability call into the data the delivery options display.
 */
package com.obvador.app.client.view.product.bopis

import com.obvador.app.client.data.network.api.bigspin.BopisStoresApi
import com.obvador.app.client.view.product.bopis.model.BopisStoreAvailabilityData
import io.reactivex.Single

/** One store's pick-up availability of one variant ([sku]), as the delivery options show it. */
class LoadBopisStoreAvailability(private val api: BopisStoresApi) {
    /**
     * The store id falls back to the requested one. The name defaults to empty.
     */
    operator fun invoke(storeId: String, sku: String, notAvailableShipToStore: Boolean?): Single<BopisStoreAvailabilityData> =
        api.getStoreAvailability(emptyMap(), storeId, sku, notAvailableShipToStore).map { result ->
            val customData = result.store?.customData
            BopisStoreAvailabilityData(
                result.store?.id ?: storeId,
                result.store?.name.orEmpty(),
                customData?.get("isInStock") as? Boolean ?: (result.stock?.available == true),
                customData?.get("deliveryMessage") as? String,
                customData?.get("isPreorder") == true
            )
        }
}
