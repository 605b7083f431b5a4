/*
 * Hosts the wishlist view, which is created in code, and wires it to the view lifecycle. The view
 * is set up with the dependency provider from Koin, observes that lifecycle, and the activity
 * finishes when navigateToStartShopping emits. Using viewLifecycleOwner ties both the lifecycle
 * observation and the start-shopping observation to the view rather than to the fragment.
 */
package com.obvador.app.platform.view.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvador.platform.view.wishlist.dependencyprovider.WishListDependencyProvider
import com.obvador.platform.view.wishlist.ui.PoqWishListView
import org.koin.core.context.GlobalContext

/** Shows the wishlist; "start shopping" on the empty list closes the screen. */
class WishlistFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PoqWishListView(inflater.context, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val wishListView = view as PoqWishListView
        wishListView.setup(GlobalContext.get().get<WishListDependencyProvider>())
        viewLifecycleOwner.lifecycle.addObserver(wishListView)
        wishListView.navigateToStartShopping.observe(viewLifecycleOwner) { activity?.finish() }
    }
}
