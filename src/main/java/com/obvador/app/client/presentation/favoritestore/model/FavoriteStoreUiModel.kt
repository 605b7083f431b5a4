package com.obvador.app.client.presentation.favoritestore.model

import com.obvador.app.platform.domain.models.Store

/** A store of the favourite-store list, and whether it is the customer's favourite. */
data class FavoriteStoreUiModel(val isFavorite: Boolean = false, val store: Store)
