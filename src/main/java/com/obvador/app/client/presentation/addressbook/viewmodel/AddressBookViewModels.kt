/*
 * Provides the view models behind the add-address and edit-address screens. Both expose the form
 * through AddressFormScreen and drive the layout through observable states. Picking an address
 * suggestion copies it into the form with apply and then saves at once. Adding posts the form to
 * the repository and reports progress, an outcome message and a success flag. Editing builds on
 * AddressViewModel and puts a confirmation step before its delete.
 */
package com.obvador.app.client.presentation.addressbook.viewmodel

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hottopic.android.R
import com.obvador.app.client.data.repository.addressbook.AddressBookRepository
import com.obvador.app.client.domain.models.ClientAddress
import com.obvador.app.platform.domain.addressbook.models.Address
import com.obvador.app.platform.presentation.addressBook.viewModel.AddressFormViewModel
import com.obvador.app.platform.presentation.addressBook.viewModel.AddressViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/** A screen with an address form that it sends (the form layouts' binding calls [save]). */
interface AddressFormScreen {
    val addressForm: CustomBaseFormAddressViewModel
    fun save()
}

/** The client layer's address form: US addresses, the phone's digit count as it is typed. */
open class CustomBaseFormAddressViewModel : AddressFormViewModel() {
    fun phoneState(): ObservableInt = phoneDigits
    fun selectedIndex(): ObservableInt = phoneDigits

    /** A picked address suggestion replaces the typed street, city, state and postcode. */
    fun apply(address: ClientAddress) {
        // Six fields are written, country included. A null part becomes empty text, so a
        // suggestion without a second line clears the typed one.
        listOf(R.id.address_line1 to address.address1, R.id.address_line2 to address.address2, R.id.address_city to address.city,
            R.id.address_state to address.state, R.id.address_postcode to address.postCode, R.id.address_country to address.country)
            .forEach { (id, value) -> fields.getValue(id).set(value.orEmpty()) }
    }
}

/** Adding an address to the address book; [addressAdded] turns true once it is added, and each save shows its message. */
open class CustomAddAddressViewModel(private val context: Context, private val repository: AddressBookRepository) : AddressFormScreen {
    private val disposables = CompositeDisposable()
    private val form = CustomBaseFormAddressViewModel()
    private val progress = ObservableBoolean(false)
    private val message = ObservableField<String>()
    private val suggestionVisible = ObservableBoolean(false)
    private val suggestion = MutableLiveData<String>()
    private val suggestions = MutableLiveData<List<ClientAddress>>()
    private val added = ObservableBoolean(false)

    override val addressForm get() = form
    fun formViewModel(): AddressFormViewModel = form
    fun progressState() = progress
    fun messageState() = message
    fun addressSuggestionVisible() = suggestionVisible
    fun suggestedAddress(): LiveData<String> = suggestion
    fun addressSuggestions(): LiveData<List<ClientAddress>> = suggestions
    fun addressAdded() = added
    fun toolbarTitle(): String = context.getString(R.string.add_address_title)
    fun toolbarSubtitle(): String? = null
    fun buttonLabel(): String = context.getString(R.string.native_checkout_save)

    /**
     * A new form starts with the country set to "US"; call this before the user types, as a later
     * call overwrites the field.
     */
    fun initialize() = form.fields.getValue(R.id.address_country).set(DEFAULT_COUNTRY)

    /**
     * Clearing disposes a pending save, so its result no longer updates the states.
     */
    fun release() = disposables.clear()

    /**
     * The picked suggestion is copied in and sent immediately, with no second tap; validation in
     * save still applies.
     */
    fun selectAddress(address: ClientAddress) {
        form.apply(address)
        save()
    }

    fun confirmAddress() = save()

    /**
     * Nothing is sent and no state changes when the form fails validation. The flag and message
     * are reset before the request, so a previous success is not reported again while this one
     * runs. Results are delivered on the main thread, where the bound views read these states. On
     * success, progress ends, the added message shows and addressAdded turns true. On failure,
     * progress ends and the error's message shows.
     */
    override fun save() {
        if (!form.validate()) return
        added.set(false)
        message.set(null)
        progress.set(true)
        disposables.add(repository.save(form.toAddress(null)).observeOn(AndroidSchedulers.mainThread()).subscribe({
            progress.set(false)
            message.set(context.getString(R.string.title_address_added_successfully))
            added.set(true)
        }, {
            progress.set(false)
            message.set(AddressFormViewModel.messageOf(it))
        }))
    }

    companion object {
        const val DEFAULT_COUNTRY = "US"
    }
}

/** Editing an address of the address book; deleting one asks to confirm, the default address can't be deleted. */
open class CustomEditAddressViewModel(private val context: Context, repository: AddressBookRepository, address: Address) :
    AddressViewModel(repository, address), AddressFormScreen {
    private val confirm = ObservableBoolean(false)
    private val label = MutableLiveData<String>()
    private val suggestions = MutableLiveData<List<ClientAddress>>()
    /**
     * Taken once from the address given at construction; it does not follow later changes to the
     * address.
     */
    private val isDefault = ObservableBoolean(address.isDefault)

    override val addressForm get() = form()
    fun isDefaultAddress() = isDefault
    fun showConfirmDialog() = confirm
    fun addressLabel(): LiveData<String> = label
    fun addressList(): LiveData<List<ClientAddress>> = suggestions
    fun toolbarTitle(): String = context.getString(R.string.edit_address_title)
    fun buttonLabel(): String = context.getString(R.string.native_checkout_save)

    /**
     * The confirmation text is set before the flag, so the dialog has its text when the flag shows
     * it.
     */
    override fun requestDelete() {
        label.value = context.getString(R.string.edit_address_delete_confirm)
        confirm.set(true)
    }

    fun selectAddress(address: ClientAddress) {
        form().apply(address)
        save()
    }

    /**
     * The dialog flag is lowered first, then the inherited delete runs.
     */
    fun deleteAddress() {
        confirm.set(false)
        delete()
    }
}
