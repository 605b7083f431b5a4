/*
 * Adds wishlist items to the bag by reaching the CartViewModel of the fragment that holds view,
 * then calling addToCart once for each item with a quantity of 1. Items without a variant id are
 * skipped.
 */
package com.obvador.app.client.view.cart.navigator

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.obvador.core.ui.di.KoinParameterFactory
import com.obvador.platform.view.checkout.cart.viewmodel.CartViewModel
import com.obvador.platform.view.wishlistv3.model.WishlistItem
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory

/** Wishlist products chosen under the bag go into the bag shown by [view]'s fragment, one of each default variant. */
class WishlistInCartAddToCartNavigator {

    fun openAddToCart(fragmentManager: FragmentManager, view: View, products: List<WishlistItem>) {
        // Throws IllegalStateException when view is not inside a fragment.
        val fragment = FragmentManager.findFragment<Fragment>(view)
        val factory = KoinViewModelFactory(
            CartViewModel::class, fragment.getKoinScope(), null, KoinParameterFactory.create(fragment.requireContext(), null)
        )
        // The fragment's own ViewModelStore returns the instance it already holds, so the items go
        // into the bag that screen shows. The factory is used only when no instance exists yet.
        val cart = ViewModelProvider(fragment.viewModelStore, factory, fragment.defaultViewModelCreationExtras)
            .get(CartViewModel::class.java).cartStateViewModel
        // Each item is a separate add: three items with variant ids give three adds of quantity 1.
        products.mapNotNull { it.variantId }.forEach { cart.addToCart(it, 1) }
    }
}
