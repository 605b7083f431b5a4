/*
 * Static setter that stores an AddressManager into a ManageAddressesActivity's addressFacade
 * field; it assigns nothing else.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;

/**
 * ManageAddressesActivity setter injector
 */
public final class ManageAddressesActivityInjector {
    public static void injectAddressFacade(ManageAddressesActivity instance,
            AddressManager addressFacade) {
        instance.addressFacade = addressFacade;
    }
}
