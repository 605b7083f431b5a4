/*
 * Gives the US edit-address activity its view binder, edit form view model and address selection
 * handler, each from its own provider.
 */
package com.obvador.app.platform.presentation.addressBook.view;

import com.obvador.app.client.presentation.addressbook.viewmodel.CustomEditAddressViewModel;
import com.obvador.app.platform.util.AddressSelectionHandler;
import com.obvador.app.platform.view.ViewBinder;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills USEditAddressActivity's members, in the shape Dagger generates. */
public final class USEditAddressActivity_MembersInjector implements MembersInjector<USEditAddressActivity> {
    /**
     * Held for the injector's life; the same three providers serve every activity it injects.
     */
    private final Provider<ViewBinder> viewBinderProvider;
    private final Provider<CustomEditAddressViewModel> viewModelProvider;
    private final Provider<AddressSelectionHandler> selectionHandlerProvider;

    public USEditAddressActivity_MembersInjector(Provider<ViewBinder> viewBinderProvider, Provider<CustomEditAddressViewModel> viewModelProvider,
            Provider<AddressSelectionHandler> selectionHandlerProvider) {
        this.viewBinderProvider = viewBinderProvider;
        this.viewModelProvider = viewModelProvider;
        this.selectionHandlerProvider = selectionHandlerProvider;
    }

    /**
     * Asks each provider once per call and writes the result straight into the activity, so those
     * fields cannot be private; they are set in the order shown.
     */
    @Override
    public void injectMembers(USEditAddressActivity instance) {
        instance.viewBinder = viewBinderProvider.get();
        instance.viewModel = viewModelProvider.get();
        instance.selectionHandler = selectionHandlerProvider.get();
    }
}
