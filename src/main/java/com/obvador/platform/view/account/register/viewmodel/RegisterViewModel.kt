package com.obvador.platform.view.account.register.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.app.client.data.network.models.account.HotTopicNetworkCreateAccountRequest
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository
import com.obvador.platform.component.account.data.datasource.network.model.NetworkCredentials
import com.obvador.platform.view.account.inputform.ui.InputFormResults
import io.reactivex.disposables.CompositeDisposable

/**
 * The registration form: a form whose fields all pass their checks creates the account (name,
 * email, password) through the client's account calls, which also sign the new user in; then
 * [loginGate] fires. A refusal goes to [errors].
 */
class RegisterViewModel(private val repository: HotTopicAccountRepository) : ViewModel() {

    private val registered = MutableLiveData<Unit>()
    private val failures = MutableLiveData<Any>()
    private val disposables = CompositeDisposable()

    val loginGate: LiveData<Unit> get() = registered
    val errors: LiveData<Any> get() = failures

    fun submit(form: InputFormResults) {
        if (!form.isValid) return
        val email = form["email_input"].orEmpty()
        val password = form["retype_password_view"].orEmpty()
        val request = HotTopicNetworkCreateAccountRequest(
            credentials = NetworkCredentials(email, password, null),
            profile = HotTopicNetworkCreateAccountRequest.HotTopicNetworkProfile(
                firstName = form["first_name_input"], lastName = form["last_name_input"], email = email,
            ),
        )
        disposables.add(repository.register(request).subscribe({ registered.value = Unit }, { failures.value = it }))
    }

    override fun onCleared() = disposables.clear()
}
