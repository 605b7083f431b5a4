package com.obvador.platform.view.checkout.addresses.list.view

import com.obvador.platform.core.ui.ParameterProvider
import com.obvador.platform.view.checkout.addresses.AddressBook
import com.obvador.platform.view.checkout.addresses.AddressListPresenter
import com.obvador.platform.view.checkout.addresses.AddressResults

/** The address book: edit, delete or add an address. */
internal class AddressListViewModel(provider: ParameterProvider, addressBook: AddressBook, results: AddressResults) :
    AddressListPresenter(provider, addressBook, results, selecting = false)
