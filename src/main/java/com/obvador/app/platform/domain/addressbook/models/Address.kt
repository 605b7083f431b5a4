/*
 * An address book entry that converts to and from HotTopicNetworkAddress and gains metadata
 * entries through its Builder.
 */
package com.obvador.app.platform.domain.addressbook.models

import com.obvador.app.client.data.network.models.addressbook.HotTopicNetworkAddress
import java.io.Serializable

/** An address of the customer's address book; [metadata] carries what a screen adds for its own display. */
data class Address(
    val id: String?,
    val firstName: String?,
    val lastName: String?,
    val address1: String?,
    val address2: String?,
    val city: String?,
    val state: String?,
    val postCode: String?,
    val country: String?,
    val phone: String?,
    val isDefault: Boolean,
    val metadata: Map<String, Serializable?> = emptyMap(),
) : Serializable {

    /**
     * The network constructor takes its fields in another order (isDefault second, country before
     * postCode), and metadata is not sent.
     */
    fun toNetwork() = HotTopicNetworkAddress(id, isDefault, firstName, lastName, address1, address2, city, state, country, postCode, phone)

    /** A copy of an address with more metadata. */
    class Builder(private var address: Address) {
        // Adding a pair whose key is already present replaces that value: adding ("a" to 1) and
        // then ("a" to 2) leaves only "a" to 2.
        fun withMetadata(entry: Pair<String, Serializable?>) = apply { address = address.copy(metadata = address.metadata + entry) }
        fun build() = address
    }

    companion object {
        fun builder(address: Address) = Builder(address)

        /**
         * isDefault is true only when isDefaultBilling is true, so null counts as false; metadata
         * starts empty.
         */
        fun of(address: HotTopicNetworkAddress) = Address(address.externalAddressId, address.firstName, address.lastName,
            address.address1, address.address2, address.city, address.state, address.postCode, address.country, address.phone,
            address.isDefaultBilling == true)
    }
}
