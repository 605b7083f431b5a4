package com.obvador.platform.view.addtowishlistv3.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.component.wishlistv3.data.datasource.network.model.NetworkWishlistItemIds
import com.obvador.platform.component.wishlistv3.data.repository.WishlistItemIdsRepository
import com.obvador.platform.view.addtowishlistv3.model.AddToWishlistDTO
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * [AddToWishlistViewModel] over the stored wishlist item ids. A click shows the new state at once;
 * the stored ids follow when the backend has taken the change, and a failed change is undone. While a change is on
 * its way the stored ids don't set the state, so that an older list can't undo the click.
 */
class PoqAddToWishlistViewModel(
    private val repository: WishlistItemIdsRepository
) : ViewModel(), AddToWishlistViewModel {

    private val state = MutableLiveData(false)
    private val requests = CompositeDisposable()
    private var watch: Job? = null
    private var item: AddToWishlistDTO? = null
    private var refresh: Completable? = null
    private var pending = 0

    override fun wishlistState(): LiveData<Boolean> = state

    override fun setUp(item: AddToWishlistDTO?) {
        clear()
        this.item = item ?: return
        val id = WishlistItemIdsRepository.idOf(item.toNetwork())
        watch = CoroutineScope(Dispatchers.Main).launch {
            repository.itemIds().collect { ids -> if (pending == 0) state.value = ids.any { it.id == id } }
        }
        if (refresh == null) {
            refresh = repository.refresh().onErrorComplete().cache().also { requests.add(it.subscribe()) }
        }
    }

    override fun onAddToWishlistClicked() {
        val current = item ?: return
        val added = state.value == true
        state.value = !added
        val change = if (added) repository.remove(current.toNetwork()) else repository.add(current.toNetwork())
        pending++
        requests.add((refresh ?: Completable.complete()).andThen(change).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pending-- }, { pending--; state.value = added }))
    }

    override fun onBackPressed() = clear()

    override fun clear() {
        watch?.cancel()
        watch = null
    }

    override fun onCleared() {
        clear()
        requests.clear()
    }

    private fun AddToWishlistDTO.toNetwork() = NetworkWishlistItemIds(productId, listingId, variantId, null, null)
}
