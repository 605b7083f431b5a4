package com.calvafen.mobile.consumer.ui.store;

import com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.StoreModel;

/**
 * Implemented by hosts of StoreLocatorFragment; called when a store row or map marker is tapped.
 */
public interface OnStoreSelectedListener {
    void onStoreSelected(StoreModel store);
}
