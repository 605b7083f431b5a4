/*
 * Writes AddressActivity's address manager straight into its field, so that field must stay
 * visible inside this package.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;

/**
 * Sets the injected fields of AddressActivity.
 */
public final class AddressActivityMembersInjector {
  public static void injectAddressFacade(AddressActivity instance, AddressManager addressFacade) {
    instance.addressFacade = addressFacade;
  }
}
