/*
 * Opens a store's details screen from the given activity, passing the store's numeric id and its
 * external id, which is sent as empty text when the store has none.
 */
package com.obvador.app.client.navigation.store

import android.app.Activity
import com.obvador.app.client.presentation.store.details.HotTopicStoreDetailsActivity
import com.obvador.app.platform.domain.models.Store

/** The store screens opened from [activity]. */
class StoreNavigator(private val activity: Activity) {
    fun openStore(store: Store) {
        activity.startActivity(HotTopicStoreDetailsActivity.createIntent(activity, store.id, store.externalId.orEmpty()))
    }
}
