package com.obvador.platform.view.checkout.cart.ui

import com.obvador.platform.view.checkout.cart.model.CartListItem
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel

/** What a tap on a bag row's controls does: quantity up/down, remove. */
open class CustomUiCartEventHandler {
    open fun onIncrease(viewModel: CartViewModel, row: CartListItem) = viewModel.increaseQuantity(row)
    open fun onDecrease(viewModel: CartViewModel, row: CartListItem) = viewModel.decreaseQuantity(row)
    open fun onRemove(viewModel: CartViewModel, row: CartListItem) = viewModel.removeItem(row)
}
