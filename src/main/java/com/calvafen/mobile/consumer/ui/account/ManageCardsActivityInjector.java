/*
 * Static setters that place a CardStore and an AddressManager into a ManageCardsActivity's fields;
 * each sets one field only, so they can be called in either order.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.card.CardStore;

/**
 * ManageCardsActivity setter injector
 */
public final class ManageCardsActivityInjector {
    public static void injectPaymentFacade(ManageCardsActivity instance, CardStore paymentFacade) {
        instance.paymentFacade = paymentFacade;
    }

    public static void injectAddressFacade(ManageCardsActivity instance, AddressManager addressFacade) {
        instance.addressFacade = addressFacade;
    }
}
