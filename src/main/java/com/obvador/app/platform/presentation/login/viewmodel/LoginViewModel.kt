/*
 * Validates the sign-in form, then runs the subclass's signIn and routes its answer. An empty
 * message completes sign-in at once; a non-empty one is published as an event, and completion
 * waits for confirmBagMerged. Failures go to onSignInFailed. The RxJava subscriptions live in
 * disposables until the view model is cleared.
 */
package com.obvador.app.platform.presentation.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.platform.view.account.inputform.email.model.PoqEmailValidation
import com.obvador.platform.view.account.inputform.model.EmptyTextValidation
import com.obvador.platform.view.account.inputform.model.PasswordRules
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * The sign-in form: email and password (two-way bound), their errors, the progress and the
 * message of a refused sign-in. [signIn] answers the bag-merged message (null when nothing merged).
 */
abstract class LoginViewModel(
    private val emailValidation: PoqEmailValidation,
    private val emptyValidation: EmptyTextValidation,
) : ViewModel() {

    val email = MutableLiveData<String?>()
    val password = MutableLiveData<String?>()
    val emailError = MutableLiveData<PasswordRules?>()
    val passwordError = MutableLiveData<PasswordRules?>()
    val isLoading = MutableLiveData(false)
    val errorMessage = MutableLiveData<String?>()

    /**
     * A PublishSubject keeps nothing, so a message emitted while nobody subscribes to
     * bagMergedEvents is lost.
     */
    private val bagMerged = PublishSubject.create<String>()
    protected val disposables = CompositeDisposable()

    open fun start() {
        isLoading.value = false
    }

    fun login() {
        // The email is trimmed but the password is not; a null field counts as an empty string.
        val email = this.email.value.orEmpty().trim()
        val password = this.password.value.orEmpty()
        // The empty check runs first, so an empty email reports the empty-text rules rather than
        // the email format rules.
        emailError.value = when {
            !emptyValidation.rule(email) -> emptyValidation.rules
            !emailValidation.rule(email) -> emailValidation.rules
            else -> null
        }
        passwordError.value = if (emptyValidation.rule(password)) null else emptyValidation.rules
        // Both errors are set before this check, so both fields can show their errors at the same
        // time.
        if (emailError.value != null || passwordError.value != null) return
        errorMessage.value = null
        isLoading.value = true
        // The callbacks set LiveData values, which must happen on the main thread, so signIn has
        // to deliver its result there.
        disposables.add(signIn(email, password).subscribe({ merged ->
            isLoading.value = false
            if (merged.isNotEmpty()) bagMerged.onNext(merged) else onSignedIn()
        }, { error ->
            isLoading.value = false
            onSignInFailed(error)
        }))
    }

    /** Signs in; answers the bag-merged message, empty when no bag was merged. */
    protected abstract fun signIn(email: String, password: String): Single<String>

    protected abstract fun onSignedIn()

    protected open fun onSignInFailed(error: Throwable) {
        errorMessage.value = error.message
    }

    fun bagMergedEvents(): Observable<String> = bagMerged

    /** The bag-merged dialog was confirmed: sign-in is complete. */
    fun confirmBagMerged() = onSignedIn()

    override fun onCleared() {
        disposables.clear()
    }
}
