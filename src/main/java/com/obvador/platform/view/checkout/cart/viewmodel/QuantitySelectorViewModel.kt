package com.obvador.platform.view.checkout.cart.viewmodel

import com.obvador.platform.view.checkout.cart.model.CartListItem
import com.obvador.platform.view.checkout.cart.ui.CustomUiCartEventHandler

/** A bag line's quantity with its −/+; one less of the last one removes the line. */
class QuantitySelectorViewModel(private val row: CartListItem.CartItem, private val eventHandler: CustomUiCartEventHandler) {

    val quantity: String get() = row.item.quantity.toString()

    fun increase() = eventHandler.onIncrease(row.viewModel, row)

    fun decrease() = eventHandler.onDecrease(row.viewModel, row)
}
