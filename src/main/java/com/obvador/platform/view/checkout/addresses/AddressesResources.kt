/*
 * Resource id holders for the address screens, a LiveData channel for addresses picked or saved,
 * and two mappers between the network and domain address models. toAddress and toNetwork are near
 * inverses: the presence of an id decides between a saved and a new address, and the country
 * travels as a code one way and as a looked-up CountryCode the other.
 */
package com.obvador.platform.view.checkout.addresses

import androidx.lifecycle.MutableLiveData
import com.hottopic.android.R
import com.obvador.platform.component.addresses.data.datasource.network.model.NetworkAddress
import com.obvador.platform.component.addresses.domain.model.Address
import com.obvador.platform.component.addresses.domain.model.CountryCode
import com.obvador.platform.core.ui.livedata.Event

/** Layouts of the address screens. */
object AddressesLayoutIds {
    @JvmField val activityAddresses = R.layout.activity_addresses
}

/** Views and graph of the address screens. */
object AddressesNavIds {
    @JvmField val navHostFragment = R.id.nav_host_fragment
}

/** Titles of the address screens. */
object AddressesStringIds {
    @JvmField val addressesTitle = R.string.addresses_title
    @JvmField val saveAddressTitle = R.string.save_address_title
}

/** Addresses chosen or saved on the address screens, by the request id that opened them. */
class AddressResults {
    val results = MutableLiveData<Event<Pair<String, Address>>>()

    fun post(requestId: String?, address: Address) {
        // Without a request id there is nobody to answer, so the address is dropped.
        if (requestId != null) results.value = Event(requestId to address)
    }
}

fun NetworkAddress.toAddress(): Address {
    val code = countryCode?.let { CountryCode.findByCode(it) }
    // Missing required text fields become empty strings and a missing default flag becomes false;
    // an unknown country code leaves the code null.
    return if (id != null) Address.Saved(id, salutation, firstName.orEmpty(), lastName.orEmpty(), company, phoneNumber, email, country,
        code, state, stateCode, city.orEmpty(), postCode.orEmpty(), address1.orEmpty(), address2, isDefault == true, null)
    else Address.New(salutation, firstName.orEmpty(), lastName.orEmpty(), company, phoneNumber, email, country,
        code, state, stateCode, city.orEmpty(), postCode.orEmpty(), address1.orEmpty(), address2, isDefault == true, null)
}

fun Address.toNetwork(): NetworkAddress = NetworkAddress((this as? Address.Saved)?.id, salutation, firstName, lastName, company,
    phoneNumber, email, country, countryCode?.code, state, stateCode, city, postCode, address1, address2, isDefault, null)
