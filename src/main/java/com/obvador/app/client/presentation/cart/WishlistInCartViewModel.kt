/*
 * Loads the customer's wishlist for the bag screen in a coroutine started on the caller's scope.
 */
package com.obvador.app.client.presentation.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.app.client.data.network.api.cart.CustomCartApi
import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItem
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.view.account.account.viewmodel.userHeaders
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The customer's wishlist as the bag shows it (`cart/wishlist`); a failed load leaves it empty. */
class WishlistInCartViewModel(private val api: CustomCartApi) : KoinComponent {
    /**
     * Injected lazily by Koin on first use, inside load, rather than through the constructor.
     */
    private val users: UserRepository by inject()

    private val items = MutableLiveData<List<NetworkWishlistItem>>(emptyList())
    val itemsLiveData: LiveData<List<NetworkWishlistItem>> = items

    /**
     * The work belongs to the given scope and ends when that scope is cancelled. Any exception, or
     * a null product list, leaves the list empty.
     */
    fun load(scope: CoroutineScope) {
        scope.launch {
            items.value = try {
                api.getWishlistInCart(userHeaders(users)).products.orEmpty()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
