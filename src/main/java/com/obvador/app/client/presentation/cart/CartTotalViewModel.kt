package com.obvador.app.client.presentation.cart

import androidx.lifecycle.LiveData
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel

/** The bag's total panel: the total after vouchers and the vouchers' discount (empty when none). */
class CartTotalViewModel(cartViewModel: CartViewModel) {
    val total: LiveData<String> = cartViewModel.total
    val discount: LiveData<String> = cartViewModel.discount
}
