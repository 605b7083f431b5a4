/*
 * Drives the address book screen: loadAddresses shows loading, fetches the addresses and then
 * shows the list, the empty state or the error, and addAddress opens the add form from the view's
 * activity. attachView has to come first, as both calls act only through the attached view.
 */
package com.obvador.app.platform.presentation.addressBook.presenter

import android.app.Activity
import com.obvador.app.client.data.repository.addressbook.AddressBookRepository
import com.obvador.app.client.presentation.addressbook.HotTopicUSAddAddressActivity
import com.obvador.app.platform.presentation.addressBook.view.AddressBookView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/** Loads the address book into its view and opens the form of a new address. */
open class AddressBookPresenter(private val repository: AddressBookRepository) {

    private var view: AddressBookView? = null
    private val disposables = CompositeDisposable()

    fun attachView(view: AddressBookView) {
        this.view = view
    }

    /**
     * Clears the view only when that same view detaches, so a newer view attached in the meantime
     * stays. Pending loads are cancelled either way.
     */
    fun detachView(view: AddressBookView) {
        if (this.view === view) this.view = null
        disposables.clear()
    }

    fun loadAddresses() {
        view?.showLoading()
        disposables.add(repository.addresses().observeOn(AndroidSchedulers.mainThread()).subscribe({ list ->
            view?.hideLoading()
            if (list.isEmpty()) view?.showEmptyAddressBook() else view?.showAddressList(list)
        }, { error ->
            view?.hideLoading()
            view?.showError(error.message.orEmpty())
        }))
    }

    fun addAddress() {
        val activity = view as? Activity ?: return
        activity.startActivity(HotTopicUSAddAddressActivity.createIntent(activity))
    }
}
