/*
 * Writes ManageAddressesActivity's address manager straight into its field, so that field must
 * stay visible inside this package.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;

/**
 * Sets the injected fields of ManageAddressesActivity.
 */
public final class ManageAddressesActivityMembersInjector {
  public static void injectAddressFacade(ManageAddressesActivity instance, AddressManager addressFacade) {
    instance.addressFacade = addressFacade;
  }
}
