/*
 * Names the two delivery choices for a product: shipped, or picked up in a store.
 */
package com.obvador.app.client.view.product.detail.domain

import androidx.annotation.Keep

@Keep
enum class ProductDeliveryOption {
    SHIPPING,
    PICK_UP_IN_STORE
}
