package com.obvador.app.client.presentation.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obvador.app.client.data.repository.account.AccountException
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository
import com.obvador.app.client.navigation.AppNavigator
import com.obvador.app.platform.presentation.login.viewmodel.LoginViewModel
import com.obvador.platform.view.account.inputform.email.model.PoqEmailValidation
import com.obvador.platform.view.account.inputform.model.EmptyTextValidation
import io.reactivex.Single

/**
 * The client layer's sign-in: by email and password for this device; a locked account opens the
 * locked-account screen, a signed-in user leaves the sign-in screen.
 */
class ClientLoginViewModel(
    private val repository: HotTopicAccountRepository,
    private val navigator: AppNavigator,
    emailValidation: PoqEmailValidation,
    emptyValidation: EmptyTextValidation,
) : LoginViewModel(emailValidation, emptyValidation) {

    /** Shown as a note above the form after a password reset. */
    val resetPasswordSuccess = MutableLiveData(false)

    override fun signIn(email: String, password: String): Single<String> =
        repository.login(email, password).map { if (it.isBagMerged == true) it.isBagMergedMessage.orEmpty() else "" }

    override fun onSignedIn() = navigator.closeLogin()

    override fun onSignInFailed(error: Throwable) {
        if (error is AccountException && error.code == ACCOUNT_LOCKED) {
            navigator.navigateToLockedAccount()
        } else {
            super.onSignInFailed(error)
        }
    }

    companion object {
        const val ACCOUNT_LOCKED = "AccountLocked"
    }
}
