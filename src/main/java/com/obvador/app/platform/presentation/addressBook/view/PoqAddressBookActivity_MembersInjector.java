/*
 * Gives the address book activity its presenter, taken from the provider each time injectMembers
 * runs.
 */
package com.obvador.app.platform.presentation.addressBook.view;

import com.obvador.app.platform.presentation.addressBook.presenter.AddressBookPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills PoqAddressBookActivity's members, in the shape Dagger generates. */
public final class PoqAddressBookActivity_MembersInjector implements MembersInjector<PoqAddressBookActivity> {
    private final Provider<AddressBookPresenter> presenterProvider;

    public PoqAddressBookActivity_MembersInjector(Provider<AddressBookPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PoqAddressBookActivity instance) {
        // Written straight into the activity's field, so that field must not be private; each
        // injection asks the provider again.
        instance.presenter = presenterProvider.get();
    }
}
