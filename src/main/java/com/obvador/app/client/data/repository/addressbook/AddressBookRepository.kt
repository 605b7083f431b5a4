package com.obvador.app.client.data.repository.addressbook

import com.obvador.app.client.data.network.api.addressbook.HotTopicAddressBookApi
import com.obvador.app.platform.domain.addressbook.models.Address
import com.obvador.platform.user.data.repository.UserRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** The signed-in customer's address book (the client paths, by app id and the device's user id). */
class AddressBookRepository(private val appId: Int, private val api: HotTopicAddressBookApi, private val userRepository: UserRepository) {

    fun addresses(): Single<List<Address>> =
        api.getAddresses(appId, userRepository.poqUserId()).map { list -> list.map(Address::of) }.subscribeOn(Schedulers.io())

    /** Adds a new address or saves an edited one (one with an id). */
    fun save(address: Address): Completable {
        val user = userRepository.poqUserId()
        val call = if (address.id == null) api.postAddress(appId, user, address.toNetwork()) else api.patchAddress(appId, user, address.toNetwork())
        return call.ignoreElement().subscribeOn(Schedulers.io())
    }

    fun delete(id: String): Completable = api.deleteAddress(appId, userRepository.poqUserId(), id).subscribeOn(Schedulers.io())
}
