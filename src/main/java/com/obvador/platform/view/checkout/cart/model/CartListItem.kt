package com.obvador.platform.view.checkout.cart.model

import com.obvador.platform.component.checkout.domain.model.CartItem
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel

/** A row of the bag's list: a bag line, shown with its remove control while [isEditMode]; its taps go to [viewModel]. */
class CartListItem(val item: CartItem, val currencySymbol: String, val isEditMode: Boolean, val viewModel: CartViewModel)
