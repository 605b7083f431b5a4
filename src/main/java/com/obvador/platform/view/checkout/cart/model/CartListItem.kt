package com.obvador.platform.view.checkout.cart.model

import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel

/** A row of the bag's list. */
sealed class CartListItem {

    /**
     * A bag line, shown with its remove control while [isEditMode] (when its delivery can't be
     * changed); its taps go to [viewModel]. [store] is the name of its pick-up store, if chosen.
     */
    class CartItem(
        val item: com.obvador.platform.component.checkout.domain.model.CartItem,
        val currencySymbol: String,
        val isEditMode: Boolean,
        val viewModel: CartViewModel
    ) : CartListItem() {
        val store: String? get() = item.storeName
        val isOrderEditEnabled: Boolean get() = !isEditMode
    }
}
