/*
 * Contract for a wishlist view driven by its host: it is set up with its dependencies, asked to
 * reload or scroll, and receives lifecycle events.
 */
package com.obvador.platform.view.wishlist.ui

import androidx.lifecycle.DefaultLifecycleObserver
import com.obvador.core.presentation.livedata.ErrorLiveData
import com.obvador.platform.view.wishlist.dependencyprovider.WishListDependencyProvider

/** A wishlist view that follows its host's lifecycle. */
interface WishListLifecycleView : DefaultLifecycleObserver {
    val navigateToStartShopping: ErrorLiveData<Unit>

    fun setup(wishlistPresentationDependencyProvider: WishListDependencyProvider)

    fun reloadData()

    fun scrollToTop()
}
