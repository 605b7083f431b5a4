/*
 * Registration step 2. onSubmit checks the password locally, then runs one chain: address
 * validation, then the loyalty profile (reused when step 1 found one with an id, otherwise
 * created), then account registration, with isLoading set throughout. Each failure lands in
 * errorMessage, and success sets accountCreated. When the validation offers suggestions the chain
 * halts until one is picked through onAddressSelected, which fills the form and submits again.
 */
package com.obvador.app.client.presentation.register.step2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.app.client.data.network.models.HotTopicNetworkCreateAccountEpsilonData
import com.obvador.app.client.data.network.models.account.HotTopicNetworkCreateAccountRequest
import com.obvador.app.client.data.network.models.account.HotTopicNetworkCreateEpsilonRequest
import com.obvador.app.client.data.network.models.account.NetworkEpsilonAddress
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository
import com.obvador.app.client.data.repository.register.TermsAndConditionsRepository
import com.obvador.app.client.domain.models.ClientAddress
import com.obvador.app.client.domain.models.HotTopicRegisterAccountData
import com.obvador.platform.component.account.data.datasource.network.model.NetworkCredentials
import com.obvador.platform.view.account.inputform.model.PasswordValidation
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Registration step 2: password and home address. Create account checks the password, has the
 * address validated (a missing part is refused, suggestions are offered to pick), creates the
 * loyalty profile when the customer has none, then registers the account.
 */
class RegisterAccountStep2ViewModel(
    private val repository: HotTopicAccountRepository,
    private val terms: TermsAndConditionsRepository,
    private val passwordValidation: PasswordValidation,
    private val passwordMessage: (PasswordValidation, String) -> String,
    loyaltyTermsText: String,
) : ViewModel() {

    /**
     * Step 1's data; it must be set before onSubmit, since the requests read it and an unset
     * lateinit throws.
     */
    lateinit var args: HotTopicRegisterAccountData

    val password = MutableLiveData<String?>()
    val address1 = MutableLiveData<String?>()
    val address2 = MutableLiveData<String?>()
    val city = MutableLiveData<String?>()
    val state = MutableLiveData<String?>()
    val postCode = MutableLiveData<String?>()
    val isLoading = MutableLiveData(false)

    val errorMessage = MutableLiveData<String>()
    val urlEvent = MutableLiveData<String>()
    val accountCreated = MutableLiveData<Boolean>()
    val addresses = MutableLiveData<List<ClientAddress>>()
    val loyaltyDialog = MutableLiveData<Boolean>()
    val loyaltyTerms = MutableLiveData(loyaltyTermsText)

    private val disposables = CompositeDisposable()

    fun onSubmit() {
        val pass = password.value.orEmpty()
        // A rejected password is reported through passwordMessage, and nothing is sent.
        if (!passwordValidation.rule(pass)) {
            errorMessage.value = passwordMessage(passwordValidation, pass)
            return
        }
        // Built once from the trimmed fields and used both for validation and for creating the
        // loyalty profile.
        val request = loyaltyRequest()
        isLoading.value = true
        disposables.add(repository.validateAddress(request).flatMap { result ->
            when {
                // Publishing suggestions and then returning Single.never() ends the attempt with
                // neither success nor error, so isLoading stays true until onBackPressed or a new
                // submission.
                result.match != true && !result.suggestedAddresses.isNullOrEmpty() -> {
                    addresses.value = result.suggestedAddresses.map(::toClientAddress)
                    Single.never()
                }
                // No match and no suggestions fails with the validation's prompt, or
                // INVALID_ADDRESS when it has none. A reused profile passes no card number, so the
                // registration carries no loyalty data, while a new one passes both its id and
                // card number.
                result.match != true -> Single.error(IllegalArgumentException(result.prompt ?: INVALID_ADDRESS))
                else -> if (args.epsilonExists && args.profileId != null) Single.just(args.profileId to null)
                else repository.createLoyaltyProfile(request).map { it.profileId to it.cardNumber }
            }
        }.flatMap { (profileId, cardNumber) ->
            repository.register(HotTopicNetworkCreateAccountRequest(
                credentials = NetworkCredentials(args.email, pass, null),
                profile = HotTopicNetworkCreateAccountRequest.HotTopicNetworkProfile(
                    firstName = args.firstName, lastName = args.lastName, email = args.email, phone = args.phoneNumber,
                    customData = cardNumber?.let { HotTopicNetworkCreateAccountEpsilonData(profileId.orEmpty(), it) },
                ),
            ))
        }.subscribe({
            isLoading.value = false
            accountCreated.value = true
        }, {
            isLoading.value = false
            errorMessage.value = it.message.orEmpty()
        }))
    }

    /**
     * Each typed value is trimmed, an unset one stays null, and the one address is sent as
     * preferred with country COUNTRY.
     */
    private fun loyaltyRequest() = HotTopicNetworkCreateEpsilonRequest(
        firstName = args.firstName, lastName = args.lastName, emailAddress = args.email, phoneNumber = args.phoneNumber,
        addresses = listOf(NetworkEpsilonAddress(
            city = city.value?.trim(), addressLine1 = address1.value?.trim(), addressLine2 = address2.value?.trim(),
            countryCode = COUNTRY, stateCode = state.value?.trim(), postalCode = postCode.value?.trim(), isPreferred = true,
        )),
    )

    /** A suggestion as the validation words it (and the picker shows it): "street[, line 2], city, state postcode". */
    private fun toClientAddress(text: String): ClientAddress {
        val parts = text.split(",").map(String::trim)
        // A last part with no space gives an empty state and the whole part as postcode; a single
        // part gives an empty city.
        return ClientAddress(parts.first(), parts.drop(1).dropLast(2).joinToString(", ").ifEmpty { null },
            parts.getOrElse(parts.size - 2) { "" }, parts.last().substringBeforeLast(" ", ""), parts.last().substringAfterLast(" "), COUNTRY)
    }

    /** A suggested address was picked: it replaces the one typed, and the account is created with it. */
    fun onAddressSelected(address: ClientAddress) {
        address1.value = address.address1
        address2.value = address.address2
        city.value = address.city
        state.value = address.state
        postCode.value = address.postCode
        // Resubmits with the picked address, so the password is checked and the address validated
        // again.
        onSubmit()
    }

    /** The address dialog was left without a choice: the form stays as it is. */
    fun onBackPressed() {
        // Only clears loading; the halted attempt stays in disposables until onCleared.
        isLoading.value = false
    }

    fun reload() = onSubmit()

    fun onTermsClicked() {
        urlEvent.value = terms.termsUrl()
    }

    fun onPrivacyClicked() {
        urlEvent.value = terms.privacyUrl()
    }

    fun onLoyaltyClicked() {
        loyaltyDialog.value = true
    }

    override fun onCleared() = disposables.clear()

    companion object {
        // Used for the request and for every parsed suggestion.
        const val COUNTRY = "US"
        const val INVALID_ADDRESS = "Check the address"
    }
}
