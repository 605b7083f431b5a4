package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.data.repository.address.AddressFacade;

/**
 * Sets the injected fields of ManageAddressesActivity.
 */
public final class ManageAddressesActivityMembersInjector {
  public static void injectAddressFacade(ManageAddressesActivity instance, AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }
}
