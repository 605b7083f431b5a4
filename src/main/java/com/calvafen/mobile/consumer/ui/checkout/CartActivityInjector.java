package com.calvafen.mobile.consumer.ui.checkout;

import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;

/**
 * Sets each dependency directly on the activity's package-visible fields; renaming or hiding a
 * field breaks the matching method.
 */
public final class CartActivityInjector {
    public static void injectCardStore(CartActivity instance, CardStore cardStore) {
        instance.cardStore = cardStore;
    }

    public static void injectAddressManager(CartActivity instance, AddressManager addressManager) {
        instance.addressManager = addressManager;
    }
}
