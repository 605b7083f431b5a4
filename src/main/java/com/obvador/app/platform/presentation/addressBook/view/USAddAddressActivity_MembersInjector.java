/*
 * Gives the US add-address activity its view binder, add form view model and address selection
 * handler, one provider each.
 */
package com.obvador.app.platform.presentation.addressBook.view;

import com.obvador.app.client.presentation.addressbook.viewmodel.CustomAddAddressViewModel;
import com.obvador.app.platform.util.AddressSelectionHandler;
import com.obvador.app.platform.view.ViewBinder;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills USAddAddressActivity's members, in the shape Dagger generates. */
public final class USAddAddressActivity_MembersInjector implements MembersInjector<USAddAddressActivity> {
    private final Provider<ViewBinder> viewBinderProvider;
    private final Provider<CustomAddAddressViewModel> viewModelProvider;
    private final Provider<AddressSelectionHandler> selectionHandlerProvider;

    /**
     * Only keeps the providers; each injected activity draws from them later, when injectMembers
     * runs.
     */
    public USAddAddressActivity_MembersInjector(Provider<ViewBinder> viewBinderProvider, Provider<CustomAddAddressViewModel> viewModelProvider,
            Provider<AddressSelectionHandler> selectionHandlerProvider) {
        this.viewBinderProvider = viewBinderProvider;
        this.viewModelProvider = viewModelProvider;
        this.selectionHandlerProvider = selectionHandlerProvider;
    }

    @Override
    public void injectMembers(USAddAddressActivity instance) {
        // Direct assignment needs the activity's fields to be non-private. Each get returns
        // whatever the provider hands out, new or shared according to how it is bound.
        instance.viewBinder = viewBinderProvider.get();
        instance.viewModel = viewModelProvider.get();
        instance.selectionHandler = selectionHandlerProvider.get();
    }
}
