package com.obvador.app.client.view.product.detail.viewmodel

import com.obvador.app.client.view.product.detail.domain.ProductDeliveryOption

/** Told when the customer picks another delivery option (ship it, or pick up in store). */
fun interface DeliveryOptionChangeListener {
    fun onDeliveryOptionChanged(option: ProductDeliveryOption)
}
