package com.obvador.app.platform.data.web.model

/**
 * Web Checkout order summary data model.
 */
internal data class WebCheckoutOrderSummary(
    val total: String? = null,
    val delivery: String? = null,
    val discount: String? = null
)
