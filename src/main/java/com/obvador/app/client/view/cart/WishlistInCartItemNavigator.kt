package com.obvador.app.client.view.cart

import com.obvador.platform.view.wishlistv3.navigator.WishlistNavigator

/** The wishlist rows under the bag lead where the wishlist's own rows do. */
class WishlistInCartItemNavigator(navigator: WishlistNavigator) : WishlistNavigator by navigator
