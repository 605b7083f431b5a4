/*
 * Registration step 1 and its text-message consent. onContinueClicked checks the fields in order
 * (all filled, email valid, phone digit count) and stops at the first failure. It then looks the
 * customer up, with loading events around the call, and turns the result into exactly one event:
 * sign in, phone in use, step 2's data, or an error message.
 */
package com.obvador.app.client.presentation.register.step1

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.app.client.data.network.models.account.register.HotTopicNetworkPostAccountLookup
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository
import com.obvador.app.client.domain.models.HotTopicRegisterAccountData
import com.obvador.app.client.util.TextFieldBinder
import com.obvador.platform.core.ui.livedata.Event
import com.obvador.platform.view.account.inputform.email.model.PoqEmailValidation
import io.reactivex.disposables.CompositeDisposable

/** The text-message consent: it can be given once the phone number is complete. */
class RegisterConsentViewModel {
    private val phoneNumberLength = ObservableInt(0)
    val isConsentEnabled = ObservableBoolean(false)
    val isConsentGiven = ObservableBoolean(false)

    fun getPhoneNumberLength(): ObservableInt = phoneNumberLength

    /**
     * Withdraws the consent when the number becomes incomplete, so consent cannot stay given for a
     * number that is no longer whole.
     */
    fun setPhoneNumberComplete(complete: Boolean) {
        isConsentEnabled.set(complete)
        if (!complete) isConsentGiven.set(false)
    }
}

/**
 * Registration step 1: name, email and phone. Continue checks them, then looks the customer up:
 * an existing account is sent to sign in, a loyalty profile that belongs to another phone to
 * customer service; otherwise step 2 opens with the details.
 */
class HotTopicRegisterAccountStep1ViewModel(
    private val repository: HotTopicAccountRepository,
    private val emailValidation: PoqEmailValidation,
) : ViewModel() {

    val firstName = MutableLiveData<String?>()
    val lastName = MutableLiveData<String?>()
    val email = MutableLiveData<String?>()
    val phone = MutableLiveData<String?>()
    val emailInvalid = MutableLiveData(false)

    private val consentViewModel = RegisterConsentViewModel()
    private val registerData = MutableLiveData<Event<HotTopicRegisterAccountData>>()
    private val loading = MutableLiveData<Event<Boolean>>()
    private val errorMessage = MutableLiveData<Event<String>>()
    private val emptyFields = MutableLiveData<Event<Boolean>>()
    private val accountInUseLogin = MutableLiveData<Event<Boolean>>()
    private val accountInUsePhone = MutableLiveData<Event<Boolean>>()
    private val disposables = CompositeDisposable()

    fun getConsentViewModel() = consentViewModel
    fun getRegisterDataEvent(): LiveData<Event<HotTopicRegisterAccountData>> = registerData
    fun getLoading(): LiveData<Event<Boolean>> = loading
    fun getErrorMessage(): LiveData<Event<String>> = errorMessage
    fun getEmptyFieldsError(): LiveData<Event<Boolean>> = emptyFields
    fun getAccountInUseLogin(): LiveData<Event<Boolean>> = accountInUseLogin
    fun getAccountInUsePhone(): LiveData<Event<Boolean>> = accountInUsePhone

    fun onContinueClicked() {
        val first = firstName.value.orEmpty().trim()
        val last = lastName.value.orEmpty().trim()
        val mail = email.value.orEmpty().trim()
        // Only digits count: "(555) 123-4567" gives "5551234567", and that digit string is what is
        // checked and sent.
        val digits = phone.value.orEmpty().filter(Char::isDigit)
        if (first.isEmpty() || last.isEmpty() || mail.isEmpty() || digits.isEmpty()) {
            emptyFields.value = Event(true)
            return
        }
        // Set on every attempt, so a corrected email clears the flag.
        emailInvalid.value = !emailValidation.rule(mail)
        if (emailInvalid.value == true) return
        // The digit count must equal TextFieldBinder.PHONE_DIGITS exactly; more digits fail just
        // as fewer do.
        if (digits.length != TextFieldBinder.PHONE_DIGITS) {
            errorMessage.value = Event(PHONE_INCOMPLETE)
            return
        }
        loading.value = Event(true)
        disposables.add(repository.lookup(HotTopicNetworkPostAccountLookup(first, last, mail, digits)).subscribe({ found ->
            loading.value = Event(false)
            // An existing store account wins over everything else, even when a loyalty profile
            // with another phone also exists.
            when {
                found.sfccExists == true -> accountInUseLogin.value = Event(true)
                // A loyalty profile with no phone, or with the same digits, continues to step 2
                // with its profileId and epsilonExists set; one stored with "5550000000" against
                // typed "5551234567" is sent to customer service.
                found.epsilonExists == true && found.phoneNumber != null && found.phoneNumber != digits ->
                    accountInUsePhone.value = Event(true)
                else -> registerData.value = Event(
                    HotTopicRegisterAccountData(found.profileId, first, last, mail, digits, found.epsilonExists == true)
                )
            }
        }, {
            // A failed lookup ends loading and shows its message, or an empty string when it has
            // none.
            loading.value = Event(false)
            errorMessage.value = Event(it.message.orEmpty())
        }))
    }

    override fun onCleared() = disposables.clear()

    companion object {
        const val PHONE_INCOMPLETE = "Enter a 10-digit phone number"
    }
}
