package com.obvador.platform.view.checkout.cart.viewmodel

import androidx.lifecycle.LiveData

/** The bag's checkout panel: its button starts checkout of the bag; [dialogEvent], where set, shows the panel's notice. */
open class CheckoutPanelViewModel(private val cartViewModel: CartViewModel) {

    open val dialogEvent: LiveData<Unit>? = null

    fun checkout() = cartViewModel.checkout()
}
