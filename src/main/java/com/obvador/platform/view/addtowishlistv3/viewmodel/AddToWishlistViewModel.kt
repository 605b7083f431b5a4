package com.obvador.platform.view.addtowishlistv3.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.platform.component.wishlistv3.data.datasource.network.api.WishlistItemIdsApi
import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItemIds
import com.obvador.platform.view.addtowishlistv3.model.AddToWishlistDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Whether a product is in the wishlist, and toggling it: the button follows a click at once and the
 * change is sent; a change the backend has not taken yet is sent again when the screen is left.
 */
class AddToWishlistViewModel(private val api: WishlistItemIdsApi) {

    private val disposables = CompositeDisposable()
    private val added = MutableLiveData(false)
    private var item: AddToWishlistDTO? = null
    private var unsent = false

    fun isAddedToWishlist(): LiveData<Boolean> = added

    fun setUp(dto: AddToWishlistDTO) {
        item = dto
        disposables.add(
            api.getWishlistItemsIds(emptyMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ids ->
                    added.value = ids.any { it.productId == dto.productId || (dto.listingId != null && it.listingId == dto.listingId) }
                }, { })
        )
    }

    fun onAddToWishlistClicked() {
        added.value = added.value != true
        send()
    }

    fun onBackPressed() {
        if (unsent) send()
    }

    private fun send() {
        val dto = item ?: return
        val ids = listOf(NetworkWishlistItemIds(dto.productId, dto.listingId ?: dto.productId, dto.variantId, null, null))
        unsent = true
        val request = if (added.value == true) api.addToWishlistList(emptyMap(), ids) else api.removeFromWishlistList(emptyMap(), ids)
        disposables.add(
            request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ unsent = false }, { })
        )
    }
}
