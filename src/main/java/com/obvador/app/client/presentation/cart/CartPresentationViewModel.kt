package com.obvador.app.client.presentation.cart

import androidx.lifecycle.viewModelScope
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.view.checkout.cart.viewmodel.CartStateViewModel
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel

/** The client layer's bag screen: the bag, and the customer's wishlist shown with it. */
class CartPresentationViewModel(
    cartStateViewModel: CartStateViewModel,
    val wishlistViewModel: WishlistInCartViewModel,
    users: UserRepository,
) : CartViewModel(cartStateViewModel, users) {

    init {
        wishlistViewModel.load(viewModelScope)
    }
}
