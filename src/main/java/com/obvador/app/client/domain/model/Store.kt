package com.obvador.app.client.domain.model

/**
 * A store offered for pick up in store (BOPIS), with the stock of the chosen product there.
 * [identifier] is the store's external id; [distance] is in the unit the backend measures in.
 */
data class Store(
    val identifier: String,
    val name: String,
    val address: String,
    val city: String,
    val county: String,
    val postCode: String,
    val phone: String?,
    val distance: Double?,
    val isInStock: Boolean,
    val isPreorder: Boolean,
    val deliveryMessage: String?
)
