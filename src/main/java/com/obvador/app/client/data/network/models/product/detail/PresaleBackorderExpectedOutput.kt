/*
 * Expected-availability states for presale or backorder items, each paired with its string value.
 */
package com.obvador.app.client.data.network.models.product.detail

import androidx.annotation.Keep

@Keep
enum class PresaleBackorderExpectedOutput(val value: String) {
    NOT_PRESALE_OR_BACKORDER("NotPresaleOrBackOrder"),
    DATE_RANGE("DateRange"),
    IN_STOCK("InStock"),
    OUT_OF_STOCK("OutOfStock")
}
