package com.obvador.app.client.presentation.addressbook.view

import com.obvador.app.client.domain.models.ClientAddress

/** A screen that edits an address and answers the address dialogs. */
interface EditAddressView {
    fun onAddressSelected(address: ClientAddress)
    fun onBack()
    fun onReload() {}

    /** The address shown to confirm is confirmed. */
    fun onAddressConfirmed() {}
}
