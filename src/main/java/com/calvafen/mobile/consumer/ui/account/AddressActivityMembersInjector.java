package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.data.repository.address.AddressFacade;

/**
 * Sets the injected fields of AddressActivity.
 */
public final class AddressActivityMembersInjector {
  public static void injectAddressFacade(AddressActivity instance, AddressFacade addressFacade) {
    instance.addressFacade = addressFacade;
  }
}
