/*
 * Declares the address book's Koin module. When the module value is created, it registers
 * injectors for three client screens and five platform address screens. The module provides one
 * API from the shared Retrofit, plus a new repository and list presenter on each request. The
 * injectors build adapters, view models and AddressSelectionHandler objects directly, and take
 * only Koin-managed objects from GlobalContext. The platform screens are filled through their
 * MembersInjector classes, which take one provider lambda per member.
 */
package com.obvador.app.client.di

import com.hottopic.android.R
import com.obvador.app.client.data.network.api.addressbook.HotTopicAddressBookApi
import com.obvador.app.client.data.repository.addressbook.AddressBookRepository
import com.obvador.app.client.presentation.addressbook.HotTopicAddressBookActivity
import com.obvador.app.client.presentation.addressbook.HotTopicUSAddAddressActivity
import com.obvador.app.client.presentation.addressbook.HotTopicUSEditAddressActivity
import com.obvador.app.client.presentation.addressbook.adapter.AddressAdapter
import com.obvador.app.client.presentation.addressbook.viewmodel.CustomAddAddressViewModel
import com.obvador.app.client.presentation.addressbook.viewmodel.CustomEditAddressViewModel
import com.obvador.app.platform.di.AndroidInjectors
import com.obvador.app.platform.domain.addressbook.models.Address
import com.obvador.app.platform.presentation.addressBook.presenter.AddressBookPresenter
import com.obvador.app.platform.presentation.addressBook.view.AddAddressActivity
import com.obvador.app.platform.presentation.addressBook.view.AddAddressActivity_MembersInjector
import com.obvador.app.platform.presentation.addressBook.view.AddressFormViewBinder
import com.obvador.app.platform.presentation.addressBook.view.EditAddressActivity
import com.obvador.app.platform.presentation.addressBook.view.EditAddressActivity_MembersInjector
import com.obvador.app.platform.presentation.addressBook.view.PoqAddressBookActivity
import com.obvador.app.platform.presentation.addressBook.view.PoqAddressBookActivity_MembersInjector
import com.obvador.app.platform.presentation.addressBook.view.USAddAddressActivity
import com.obvador.app.platform.presentation.addressBook.view.USAddAddressActivity_MembersInjector
import com.obvador.app.platform.presentation.addressBook.view.USEditAddressActivity
import com.obvador.app.platform.presentation.addressBook.view.USEditAddressActivity_MembersInjector
import com.obvador.app.platform.util.AddressSelectionHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import retrofit2.Retrofit

/** The address book: its calls (client paths), the list's presenter, the add and edit forms. */
val addressBookModule = module {
    single { get<Retrofit>().create(HotTopicAddressBookApi::class.java) }
    // A factory, so each caller gets its own repository; the app id comes from the poq_app_id
    // integer resource.
    factory { AddressBookRepository(androidContext().resources.getInteger(R.integer.poq_app_id), get(), get()) }
    factory { AddressBookPresenter(get()) }
}.also { registerAddressBookInjectors() }

/** The members that the address book screens get injected (see BaseActivity). */
private fun registerAddressBookInjectors() {
    AndroidInjectors.add(HotTopicAddressBookActivity::class.java) {
        val koin = GlobalContext.get()
        it.presenter = koin.get()
        it.adapter = AddressAdapter()
        it.userInteractor = koin.get()
        it.navigator = koin.get()
    }
    AndroidInjectors.add(HotTopicUSAddAddressActivity::class.java) {
        // The view model is built for this activity instance and kept nowhere else, so a recreated
        // activity gets a new one.
        it.addAddressViewModel = CustomAddAddressViewModel(it, GlobalContext.get().get())
        it.progressDialogWrapper = AddressSelectionHandler(it)
    }
    AndroidInjectors.add(HotTopicUSEditAddressActivity::class.java) {
        // it.intentAddress must be readable when injection runs, since the view model is
        // constructed with it at once.
        it.viewModel = CustomEditAddressViewModel(it, GlobalContext.get().get(), it.intentAddress)
        it.progressDialogWrapper = AddressSelectionHandler(it)
    }
    // The platform's address book and its add and edit forms.
    AndroidInjectors.add(PoqAddressBookActivity::class.java) {
        // The presenter provider is called inside injectMembers, so each injection gets a new
        // presenter from the factory.
        PoqAddressBookActivity_MembersInjector { GlobalContext.get().get<AddressBookPresenter>() }.injectMembers(it)
    }
    AndroidInjectors.add(AddAddressActivity::class.java) {
        // Each form binder gets the activity and its own screen's layout: activity_add_address
        // here, the US and edit layouts below.
        AddAddressActivity_MembersInjector({ AddressFormViewBinder(it, R.layout.activity_add_address) },
            { CustomAddAddressViewModel(it, GlobalContext.get().get()) }, { AddressSelectionHandler(it) }).injectMembers(it)
    }
    AndroidInjectors.add(USAddAddressActivity::class.java) {
        USAddAddressActivity_MembersInjector({ AddressFormViewBinder(it, R.layout.activity_us_add_address) },
            { CustomAddAddressViewModel(it, GlobalContext.get().get()) }, { AddressSelectionHandler(it) }).injectMembers(it)
    }
    AndroidInjectors.add(EditAddressActivity::class.java) {
        EditAddressActivity_MembersInjector({ AddressFormViewBinder(it, R.layout.activity_edit_address) },
            { CustomEditAddressViewModel(it, GlobalContext.get().get(), it.address) }, { AddressSelectionHandler(it) }).injectMembers(it)
    }
    AndroidInjectors.add(USEditAddressActivity::class.java) {
        // The address comes from the intent extra named intentAddress; if the extra is missing,
        // the cast to Address throws when the provider runs.
        USEditAddressActivity_MembersInjector({ AddressFormViewBinder(it, R.layout.activity_us_edit_address) },
            { CustomEditAddressViewModel(it, GlobalContext.get().get(), it.intent.getSerializableExtra("intentAddress") as Address) },
            { AddressSelectionHandler(it) }).injectMembers(it)
    }
}
