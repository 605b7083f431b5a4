/*
 * Requests a password reset for the typed email: submit trims and validates it, then calls the
 * repository while isLoading is true. A failed rule shows the validation's rules in emailError and
 * sends nothing. A repository failure puts its message in errorMessage, and a success is pushed to
 * resetSuccessEvents as the email that was used.
 */
package com.obvador.app.client.presentation.forgotpassword.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository
import com.obvador.platform.view.account.inputform.email.model.PoqEmailValidation
import com.obvador.platform.view.account.inputform.model.PasswordRules
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/** Asks for a password reset link for the email; each success is an event carrying the email. */
class ForgotPasswordViewModel(
    private val repository: HotTopicAccountRepository,
    private val emailValidation: PoqEmailValidation,
) : ViewModel() {

    val email = MutableLiveData<String?>()
    val emailError = MutableLiveData<PasswordRules?>()
    val isLoading = MutableLiveData(false)
    val errorMessage = MutableLiveData<String?>()

    /**
     * A PublishSubject keeps no past value, so a success emitted before anyone subscribes is lost;
     * subscribe before calling submit.
     */
    private val resetSuccess = PublishSubject.create<String>()
    private val disposables = CompositeDisposable()

    fun prefillEmail(email: String) {
        this.email.value = email
    }

    fun submit() {
        val email = email.value.orEmpty().trim()
        emailError.value = if (emailValidation.rule(email)) null else emailValidation.rules
        if (emailError.value != null) return
        // A previous request error is cleared only once the email is valid.
        errorMessage.value = null
        isLoading.value = true
        disposables.add(repository.resetPassword(email).subscribe({
            isLoading.value = false
            resetSuccess.onNext(email)
        }, {
            isLoading.value = false
            errorMessage.value = it.message
        }))
    }

    fun resetSuccessEvents(): Observable<String> = resetSuccess

    override fun onCleared() {
        disposables.clear()
    }
}
