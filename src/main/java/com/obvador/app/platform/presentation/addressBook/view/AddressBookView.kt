package com.obvador.app.platform.presentation.addressBook.view

import com.obvador.app.platform.domain.addressbook.models.Address

/** The address book screen as its presenter drives it. */
interface AddressBookView {
    fun showAddressList(addressList: List<Address>)
    fun showEmptyAddressBook()
    fun showError(errorMessage: String)
    fun showLoading()
    fun hideLoading()
}
