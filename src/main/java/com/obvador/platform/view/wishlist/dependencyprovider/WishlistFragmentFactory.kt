package com.obvador.platform.view.wishlist.dependencyprovider

import com.obvador.app.platform.view.wishlist.WishlistFragment

/** Makes the fragment that the wishlist screen hosts. */
open class WishlistFragmentFactory {
    open fun create(): WishlistFragment = WishlistFragment()
}
