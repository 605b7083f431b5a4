package com.obvador.platform.view.checkout.addresses.selection.view

import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.view.checkout.addresses.AddressBook
import com.obvador.platform.view.checkout.addresses.AddressListPresenter
import com.obvador.platform.view.checkout.addresses.AddressResults

/** Picks an address of the address book (or a new one) for the request that opened the screen. */
internal class AddressSelectionViewModel(provider: ParameterProvider, addressBook: AddressBook, results: AddressResults) :
    AddressListPresenter(provider, addressBook, results, selecting = true)
