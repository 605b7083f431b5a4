package com.obvador.app.client.presentation.favoritestore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obvador.app.client.presentation.favoritestore.model.FavoriteStoreUiModel
import com.obvador.app.platform.domain.models.Store

/**
 * Between the favourite-store list and its screen: a row asks for its store to become the
 * favourite ([onFavoriteClicked] → [selectedStore]); the screen saves it and gets the list back
 * with only that store flagged ([searchResults]).
 */
class FavoriteStorePresenter {
    private val _selectedStore = MutableLiveData<Store>()
    val selectedStore: LiveData<Store> = _selectedStore
    private val _searchResults = MutableLiveData<List<FavoriteStoreUiModel>>()
    val searchResults: LiveData<List<FavoriteStoreUiModel>> = _searchResults

    fun onFavoriteClicked(store: Store) {
        _selectedStore.value = store
    }

    fun selectFavoriteStore(list: List<FavoriteStoreUiModel>, store: Store) {
        _searchResults.value = list.map { it.copy(isFavorite = it.store.id == store.id) }
    }
}
