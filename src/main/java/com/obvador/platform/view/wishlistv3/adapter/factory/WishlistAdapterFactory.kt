package com.obvador.platform.view.wishlistv3.adapter.factory

import com.obvador.platform.view.wishlistv3.adapter.WishlistAdapter
import com.obvador.platform.view.wishlistv3.navigator.WishlistNavigator

/** Makes the wishlist list's adapter, its rows leading through [WishlistNavigator]. */
class WishlistAdapterFactory {
    fun create(navigator: WishlistNavigator) = WishlistAdapter(navigator)
}
