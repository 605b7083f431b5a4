package com.obvador.platform.view.account.editprofile.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obvador.app.client.data.network.models.account.HotTopicNetworkProfile
import com.obvador.app.client.data.network.models.account.HotTopicNetworkUpdateProfileRequest
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository
import com.obvador.platform.user.domain.interactor.GetUserInteractor
import com.obvador.platform.user.domain.model.User
import com.obvador.platform.view.account.inputform.ui.InputFormResults
import io.reactivex.disposables.CompositeDisposable

/**
 * The signed-in user's name and email, loaded from the account and saved through the client's
 * account calls (as the client's edit-account screen does). A guest is sent on to register
 * ([navigationEvents]). [results] gets each failure and the saved message; [loadedProfile] holds the
 * loaded profile that they are shown over, null while none has loaded (a failure then takes the
 * whole screen).
 */
class EditProfileViewModel(
    private val repository: HotTopicAccountRepository,
    private val getUser: GetUserInteractor,
    private val savedMessage: String,
) : ViewModel() {

    val firstName = ObservableField<String>()
    val lastName = ObservableField<String>()
    val email = ObservableField<String>()

    private var loaded = false
    private val navigation = MutableLiveData<Unit>()
    private val result = MutableLiveData<Any>()
    private val profile = MutableLiveData<HotTopicNetworkProfile?>()
    private val disposables = CompositeDisposable()

    fun isLoaded(): Boolean = loaded
    fun navigationEvents(): LiveData<Unit> = navigation
    fun results(): LiveData<Any> = result
    fun loadedProfile(): LiveData<HotTopicNetworkProfile?> = profile

    fun loadData() {
        loaded = true
        if (getUser() !is User.Registered) {
            navigation.value = Unit
            return
        }
        disposables.add(repository.details().subscribe(::show) { result.value = it })
    }

    /** Saves a form whose fields all pass their checks. */
    fun submit(form: InputFormResults) {
        val current = profile.value ?: return
        if (!form.isValid) return
        val request = HotTopicNetworkUpdateProfileRequest(form["email_input"].orEmpty(), form["first_name_input"],
            form["last_name_input"], current.isPromotion, current.birthday, current.phone)
        disposables.add(repository.update(request).subscribe({
            show(it)
            result.value = savedMessage
        }, { result.value = it }))
    }

    private fun show(loaded: HotTopicNetworkProfile) {
        firstName.set(loaded.firstName)
        lastName.set(loaded.lastName)
        email.set(loaded.email ?: loaded.username)
        profile.value = loaded
    }

    override fun onCleared() = disposables.clear()
}
