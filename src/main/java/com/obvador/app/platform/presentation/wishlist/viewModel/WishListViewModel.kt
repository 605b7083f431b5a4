/*
 * Keeps the wishlist screen's state in observable fields. fetchWishList loads the list with the
 * item-id repository's headers, maps it to products and sets the content or empty flag. Removing
 * one product or clearing all goes through change, which fetches the list again on success, so the
 * items shown come from a load. Each failure is mapped to a message on messages. Every
 * subscription lives in one CompositeDisposable, which release clears.
 */
package com.obvador.app.platform.presentation.wishlist.viewModel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.app.platform.domain.product.models.Product
import com.obvador.app.platform.mapper.ErrorStringMapperFactory
import com.obvador.platform.addtobag.viewmodel.BagViewModel
import com.obvador.platform.component.wishlistv3.data.datasource.network.api.WishlistApi
import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlist
import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItemIds
import com.obvador.platform.component.wishlistv3.data.repository.WishlistItemIdsRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * The customer's wishlist (v3 `wishlist`): its products, removing one or all of them (the stored
 * item ids follow), and the screen states that the wishlist view shows.
 */
open class WishListViewModel(
    private val api: WishlistApi,
    private val itemIdsRepository: WishlistItemIdsRepository,
    private val errorStringMapper: ErrorStringMapperFactory,
    val bagViewModel: BagViewModel = BagViewModel()
) {
    val loading = ObservableBoolean()
    val addToBagInProgress = ObservableBoolean()
    val isContentVisible = ObservableBoolean()
    val isEmptyScreenVisible = ObservableBoolean()

    private val items = MutableLiveData<List<Product>>()
    val wishListItems: LiveData<List<Product>> = items

    /**
     * A PublishSubject, so messages sent before anyone subscribes are lost.
     */
    private val messageSubject = PublishSubject.create<Any>()
    val messages: Observable<Any> = messageSubject

    private val disposables = CompositeDisposable()

    fun initialize() = fetchWishList()

    fun fetchWishList() {
        // doFinally turns loading off again after success, error or disposal.
        loading.set(true)
        api.getWishlist(itemIdsRepository.headers(), emptyMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { loading.set(false) }
            .subscribe({ show(it) }, { fail(it) })
            .addTo(disposables)
    }

    /**
     * A product without a listingId sends its own id in both places; for example, id 42 with no
     * listing sends 42 twice.
     */
    fun removeFromWishList(product: Product) = change(
        itemIdsRepository.remove(NetworkWishlistItemIds(product.id, product.listingId ?: product.id, null, null, null))
    )

    /**
     * The stored ids are refreshed only after the server delete completes; a failed delete skips
     * refresh and goes to fail.
     */
    fun clearWishList() = change(api.deleteWishlist(itemIdsRepository.headers()).andThen(itemIdsRepository.refresh()))

    fun release() = disposables.clear()

    private fun change(request: Completable) {
        // Each branch turns loading off; on success fetchWishList turns it on again for the
        // reload.
        loading.set(true)
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loading.set(false); fetchWishList() }, { loading.set(false); fail(it) })
            .addTo(disposables)
    }

    private fun show(wishlist: NetworkWishlist) {
        // Missing ids or products count as empty lists, so the empty screen shows instead of an
        // error.
        val ids = wishlist.ids.orEmpty()
        // Items without an id are dropped. The name comes from the first variant, and listingId
        // from the ids entry with the same productId, else null.
        val products = wishlist.products.orEmpty().mapNotNull { item ->
            val id = item.id ?: return@mapNotNull null
            Product(
                id = id,
                listingId = ids.firstOrNull { it.productId == id }?.listingId,
                name = item.variants?.values?.firstOrNull()?.name,
                brand = item.details?.brand
            )
        }
        // After each load, exactly one of the two visibility flags is true.
        isContentVisible.set(products.isNotEmpty())
        isEmptyScreenVisible.set(products.isEmpty())
        items.value = products
    }

    private fun fail(error: Throwable) = messageSubject.onNext(errorStringMapper.map(error))
}
