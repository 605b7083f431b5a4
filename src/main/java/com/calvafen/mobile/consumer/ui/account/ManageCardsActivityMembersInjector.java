/*
 * Writes ManageCardsActivity's card store and address manager straight into its fields, with one
 * method per field. Each method only assigns, so the two can be called in any order.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;

/**
 * Sets the injected fields of ManageCardsActivity.
 */
public final class ManageCardsActivityMembersInjector {
  public static void injectPaymentFacade(ManageCardsActivity instance, CardStore paymentFacade) {
    instance.paymentFacade = paymentFacade;
  }

  public static void injectAddressFacade(ManageCardsActivity instance, AddressManager addressFacade) {
    instance.addressFacade = addressFacade;
  }
}
