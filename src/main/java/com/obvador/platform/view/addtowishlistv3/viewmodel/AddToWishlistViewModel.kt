package com.obvador.platform.view.addtowishlistv3.viewmodel

import androidx.lifecycle.LiveData
import com.obvador.platform.view.addtowishlistv3.model.AddToWishlistDTO

/**
 * Whether one item is in the wishlist, and adding or removing it.
 */
interface AddToWishlistViewModel {
    /** True while the item set up is in the wishlist. */
    fun wishlistState(): LiveData<Boolean>

    fun isAddedToWishlist(): LiveData<Boolean> = wishlistState()

    /** Follows [item] (null: none); the stored ids are brought up to date from the backend. */
    fun setUp(item: AddToWishlistDTO?)

    /** Adds the item, or removes it when it is in the wishlist already. */
    fun onAddToWishlistClicked()

    /** The screen is left: stop following the item. */
    fun onBackPressed()

    /** Stops following the item; requests already sent still finish. */
    fun clear()
}
