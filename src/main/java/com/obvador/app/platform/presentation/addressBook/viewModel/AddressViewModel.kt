/*
 * Backs the address form screens. AddressFormViewModel keeps one text field per form view id plus
 * the billing flag and phone state, checks the required fields and builds an Address from them.
 * AddressViewModel fills its form from an address, then saves or deletes it through the repository
 * and reports progress, failures and completion as observables and LiveData. A failed call's text
 * comes from messageOf, which prefers the message in the backend's response body.
 */
package com.obvador.app.platform.presentation.addressBook.viewModel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hottopic.android.R
import com.obvador.app.client.data.repository.addressbook.AddressBookRepository
import com.obvador.app.client.presentation.addressbook.viewmodel.CustomBaseFormAddressViewModel
import com.obvador.app.platform.domain.addressbook.models.Address
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException

/**
 * The fields of an address form. Required fields left empty are flagged in [errors] (field view id to
 * message), as is a phone number that was started but is not complete.
 */
open class AddressFormViewModel {
    /**
     * Keys are the layout's view ids, each starting as an empty string. fill, validate and
     * toAddress all look fields up by these ids, so an id missing here makes getValue throw.
     */
    val fields = REQUIRED.keys.plus(OPTIONAL).associateWith { ObservableField<String>("") }
    /**
     * Replaced whole on each validate, so a field fixed since the last check loses its flag. The
     * values are string resource ids.
     */
    val errors = ObservableField<Map<Int, Int>>(emptyMap())
    private val billing = ObservableBoolean(false)
    private val phoneValid = ObservableBoolean(true)
    /**
     * Digit count of the phone as typed. validate judges the phone only when this is above zero,
     * so an empty phone never blocks the form.
     */
    val phoneDigits = androidx.databinding.ObservableInt(0)

    /**
     * Returns the observable itself rather than its value, so a bound view can change it. fill
     * sets it from isDefault, and toAddress puts it back into the Address.
     */
    fun isBilling() = billing

    fun setPhoneValid(valid: Boolean) = phoneValid.set(valid)

    /** The form can be sent when its phone number is (the callers pass the phone's completeness). */
    fun setFormEnabled(enabled: Boolean) = setPhoneValid(enabled)

    /**
     * A null value in the address becomes an empty field, which value later reads as missing
     * again.
     */
    fun fill(address: Address) {
        listOf(R.id.address_first_name to address.firstName, R.id.address_last_name to address.lastName, R.id.address_line1 to address.address1,
            R.id.address_line2 to address.address2, R.id.address_city to address.city, R.id.address_state to address.state,
            R.id.address_postcode to address.postCode, R.id.address_country to address.country, R.id.activity_register_phone to address.phone)
            .forEach { (id, value) -> fields.getValue(id).set(value.orEmpty()) }
        billing.set(address.isDefault)
    }

    /** Flags what is missing; true when nothing is. */
    fun validate(): Boolean {
        // Collects the required ids whose trimmed value is empty, each mapped to its missing-field
        // message; for example, a first name of only spaces is flagged.
        val found = REQUIRED.filterKeys { value(it) == null }.toMutableMap()
        // The phone is checked only once typed: 4 digits with phoneValid false adds the incomplete
        // message, while 0 digits adds nothing whatever phoneValid holds.
        if (phoneDigits.get() > 0 && !phoneValid.get()) found[R.id.activity_register_phone] = R.string.address_phone_incomplete
        errors.set(found)
        return found.isEmpty()
    }

    /**
     * Blank fields become null and the country is upper-cased, so "us " is sent as "US". The id is
     * passed through unchanged.
     */
    fun toAddress(id: String?) = Address(id, value(R.id.address_first_name), value(R.id.address_last_name), value(R.id.address_line1),
        value(R.id.address_line2), value(R.id.address_city), value(R.id.address_state), value(R.id.address_postcode),
        value(R.id.address_country)?.uppercase(), value(R.id.activity_register_phone), billing.get())

    private fun value(id: Int): String? = fields.getValue(id).get()?.trim()?.ifEmpty { null }

    companion object {
        private val REQUIRED = mapOf(
            R.id.address_first_name to R.string.address_first_name_missing, R.id.address_last_name to R.string.address_last_name_missing,
            R.id.address_line1 to R.string.address_line1_missing, R.id.address_city to R.string.address_city_missing,
            R.id.address_state to R.string.address_state_missing, R.id.address_postcode to R.string.address_postcode_missing,
            R.id.address_country to R.string.address_country_missing,
        )
        private val OPTIONAL = listOf(R.id.address_line2, R.id.activity_register_phone)

        /** The message of a refused call (the backend's "message"), else of the failure. */
        fun messageOf(error: Throwable): String {
            // Only an HttpException has a body to read, and errorBody().string() consumes it, so
            // it can be read only once.
            val body = (error as? HttpException)?.response()?.errorBody()?.string()
            // Takes the first "message" string value, so a body of {"message":"Invalid zip"} gives
            // "Invalid zip". A body without one, or any other error, falls back to the error's own
            // message, and a null message gives an empty string.
            return body?.let { Regex("\"message\"\\s*:\\s*\"([^\"]*)\"").find(it)?.groupValues?.get(1) } ?: error.message.orEmpty()
        }
    }
}

/** An address of the address book being edited: saved or deleted, then the screen is done. */
open class AddressViewModel(protected val repository: AddressBookRepository, protected val address: Address) {
    /**
     * Holds the save and delete calls; release clears it, which drops any result still pending.
     */
    protected val disposables = CompositeDisposable()
    private val loading = ObservableBoolean(false)
    private val saving = ObservableBoolean(false)
    /**
     * Failure text for observers; run also copies it into message for the data-bound layout.
     */
    private val errors = MutableLiveData<String>()
    private val message = ObservableField<String>()
    private val loadingLive = MutableLiveData(false)
    /**
     * Set to true after a save or delete finishes, including the delete of an address that has no
     * id.
     */
    private val done = MutableLiveData<Boolean>()
    private val form = CustomBaseFormAddressViewModel()

    fun form() = form
    fun isLoading() = loading
    fun isSaving() = saving
    fun errorMessages(): LiveData<String> = errors
    fun messageState() = message
    fun loadingState(): LiveData<Boolean> = loadingLive
    fun completed(): LiveData<Boolean> = done

    /**
     * Copies the edited address into the form; it is open so subclasses can add to it.
     */
    open fun initialize() = form.fill(address)

    fun release() = disposables.clear()

    /** Asks to delete: subclasses confirm first. */
    open fun requestDelete() = delete()

    /**
     * An address without an id has nothing stored, so an already completed call runs instead and
     * the screen still completes.
     */
    protected fun delete() = run(address.id?.let(repository::delete) ?: Completable.complete())

    fun save() {
        // When the form's validate fails, nothing is sent and no progress is shown. Otherwise the
        // form becomes an Address that keeps this address's id.
        if (form.validate()) run(repository.save(form.toAddress(address.id)))
    }

    /**
     * Shared by save and delete: it raises saving and loading, then on success lowers both and
     * sets completed, and on failure lowers both and publishes the message.
     */
    private fun run(call: Completable) {
        saving.set(true)
        loadingLive.value = true
        // Results are handled on the main thread, because MutableLiveData.value may only be set
        // there and the bound observables drive views.
        disposables.add(call.observeOn(AndroidSchedulers.mainThread()).subscribe({
            saving.set(false)
            loadingLive.value = false
            done.value = true
        }, {
            saving.set(false)
            loadingLive.value = false
            errors.value = AddressFormViewModel.messageOf(it)
            // Reads back the value just set; setting a LiveData value on the main thread takes
            // effect at once, so this is the new message.
            message.set(errors.value)
        }))
    }
}
