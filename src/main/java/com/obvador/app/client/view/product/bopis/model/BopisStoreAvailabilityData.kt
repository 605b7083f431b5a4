/*
 * Holds one store's pick-up availability for a product, with an optional message and a pre-order
 * flag.
 */
package com.obvador.app.client.view.product.bopis.model

import androidx.annotation.Keep

@Keep
data class BopisStoreAvailabilityData(val storeId: String,
                                      val name: String,
                                      val isAvailable: Boolean,
                                      val message: String?,
                                      val isPreOrder: Boolean)
