/*
 * Static setters that store a country list and an address manager into an AddressActivity's
 * fields; each assigns one field, so the fields stay null until these are called.
 */
package com.calvafen.mobile.consumer.ui.account;

import com.calvafen.mobile.consumer.v2.data.CountryList;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;

/**
 * AddressActivity setter injector
 */
public final class AddressActivityInjector {
    public static void injectCountriesRepo(AddressActivity instance, CountryList countriesRepo) {
        instance.countriesRepo = countriesRepo;
    }

    public static void injectAddressFacade(AddressActivity instance, AddressManager addressFacade) {
        instance.addressFacade = addressFacade;
    }
}
