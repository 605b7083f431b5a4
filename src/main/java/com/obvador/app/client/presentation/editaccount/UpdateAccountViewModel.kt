/*
 * Loads and saves the signed-in account through the repository. Both requests fill the bound
 * fields from the returned profile with show, and both route errors through fail. Either one
 * raises progress until its result arrives. email must be filled, normally by loadAccount, before
 * save sends anything.
 */
package com.obvador.app.client.presentation.editaccount

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.obvador.app.client.data.network.models.account.HotTopicNetworkProfile
import com.obvador.app.client.data.network.models.account.HotTopicNetworkUpdateProfileRequest
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * The signed-in user's details: loaded from the account, edited in the form (two-way bound) and
 * saved; the progress and the outcome message are observable states.
 */
class UpdateAccountViewModel(
    private val repository: HotTopicAccountRepository,
    private val title: String,
    private val savedMessage: String,
) {
    val firstName = ObservableField<String>()
    val lastName = ObservableField<String>()
    val email = ObservableField<String>()
    val phone = ObservableField<String>()
    val birthday = ObservableField<String>()
    val isPromotion = ObservableBoolean(false)

    private val progress = ObservableBoolean(false)
    private val message = ObservableField<String>()
    private val disposables = CompositeDisposable()

    fun progressState(): ObservableBoolean = progress
    fun messageState(): ObservableField<String> = message
    fun toolbarTitle(): String = title
    /**
     * Reads the current email field, so it is null until the account has loaded.
     */
    fun toolbarSubtitle(): String? = email.get()

    fun loadAccount() {
        progress.set(true)
        disposables.add(repository.details().subscribe({ show(it); progress.set(false) }, { fail(it) }))
    }

    fun save() {
        // Without an email, before any load, save returns without a request and without raising
        // progress.
        val mail = email.get() ?: return
        progress.set(true)
        // Names and phone are trimmed. A blank birthday becomes null rather than empty text; for
        // example, "  " is trimmed to "" and then sent as null.
        val request = HotTopicNetworkUpdateProfileRequest(mail, firstName.get()?.trim(), lastName.get()?.trim(),
            isPromotion.get(), birthday.get()?.trim()?.ifEmpty { null }, phone.get()?.trim())
        disposables.add(repository.update(request).subscribe({
            show(it)
            progress.set(false)
            message.set(savedMessage)
        }, { fail(it) }))
    }

    /**
     * The email falls back to the username when the profile has none. A null isPromotion counts as
     * false.
     */
    private fun show(profile: HotTopicNetworkProfile) {
        firstName.set(profile.firstName)
        lastName.set(profile.lastName)
        email.set(profile.email ?: profile.username)
        phone.set(profile.phone)
        birthday.set(profile.birthday)
        isPromotion.set(profile.isPromotion == true)
    }

    /**
     * Progress ends and the message shows the error's own text, which may be null.
     */
    private fun fail(error: Throwable) {
        progress.set(false)
        message.set(error.message)
    }

    fun release() = disposables.clear()
}
