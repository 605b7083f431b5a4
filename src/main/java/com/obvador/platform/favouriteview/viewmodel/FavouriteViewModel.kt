/*
 * Tracks whether one product is in the wishlist and lets the user add it or take it out.
 * setProduct starts collecting the repository's item ids on the main thread, and each emission
 * recomputes the favourite flag. toggleFavourite sends an add or a remove request and reports the
 * outcome through the message, removal and error streams. clear stops both the collection and any
 * pending request, and setProduct calls it first, so state from an earlier product never reaches
 * the new one.
 */
package com.obvador.platform.favouriteview.viewmodel

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hottopic.android.R
import com.obvador.app.platform.domain.product.models.Product
import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItemIds
import com.obvador.platform.component.wishlistv3.data.repository.WishlistItemIdsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Whether a product is a favourite, i.e. among the stored wishlist item ids; a toggle adds it to or
 * removes it from the wishlist.
 */
open class FavouriteViewModel(
    private val repository: WishlistItemIdsRepository,
    private val resources: Resources
) {
    /**
     * Starts false, so the heart shows as empty until the first id list arrives.
     */
    private val favourite = MutableLiveData(false)
    private val name = MutableLiveData<String>()
    private val messages = MutableLiveData<String>()
    private val errors = MutableLiveData<Throwable>()
    /**
     * Signals that a remove succeeded; it carries no value.
     */
    private val removals = MutableLiveData<Unit>()
    /**
     * Holds the in-flight add and remove calls so that clear can dispose them.
     */
    private val requests = CompositeDisposable()
    /**
     * The running collection of wishlist ids; it is null before setProduct and after clear.
     */
    private var watch: Job? = null
    private var product: Product? = null

    fun isFavourite(): LiveData<Boolean> = favourite
    fun productName(): LiveData<String> = name
    fun messages(): LiveData<String> = messages
    fun errors(): LiveData<Throwable> = errors
    fun removals(): LiveData<Unit> = removals

    /**
     * Rebinds to a new product; the earlier watch is cancelled first, so its ids can no longer
     * change the flag.
     */
    fun setProduct(product: Product) {
        clear()
        this.product = product
        name.value = product.name.orEmpty()
        watch = CoroutineScope(Dispatchers.Main).launch {
            // True when any stored id equals the product's id; an empty list gives false.
            repository.itemIds().collect { ids -> favourite.value = ids.any { it.id == product.id } }
        }
    }

    /**
     * The favourite flag is not changed here; it moves only when the repository emits new ids.
     */
    fun toggleFavourite() {
        // Does nothing before setProduct.
        val current = product ?: return
        val item = NetworkWishlistItemIds(current.id, current.id, null, null, null)
        // A null flag counts as not favourite, so the toggle adds.
        if (favourite.value == true) {
            requests.add(repository.remove(item).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ removals.value = Unit }, { errors.value = it }))
        } else {
            // On success the user gets the added message with the product name; a null name gives
            // an empty one.
            requests.add(repository.add(item).observeOn(AndroidSchedulers.mainThread()).subscribe({
                messages.value = resources.getString(R.string.ui_wishlist_added_to_wishlist_msg, current.name.orEmpty())
            }, { errors.value = it }))
        }
    }

    /**
     * Disposing the requests means their success and error callbacks never run, and the
     * CompositeDisposable stays usable for later calls.
     */
    fun clear() {
        watch?.cancel()
        watch = null
        requests.clear()
    }
}
