package com.obvador.app.client.di

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import com.hottopic.android.R
import com.obvador.app.client.data.network.api.account.HotTopicAccountApi
import com.obvador.app.client.data.network.api.forgotpassword.HotTopicForgotPasswordApi
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository
import com.obvador.app.client.data.repository.register.TermsAndConditionsRepository
import com.obvador.app.client.navigation.AppNavigator
import com.obvador.app.client.presentation.forgotpassword.HotTopicForgotPasswordActivity
import com.obvador.app.client.presentation.forgotpassword.viewmodel.ForgotPasswordViewModel
import com.obvador.app.client.presentation.login.HotTopicLoginActivity
import com.obvador.app.client.presentation.login.viewmodel.ClientLoginViewModel
import com.obvador.app.client.presentation.system.PermissionDialogs
import com.obvador.app.platform.di.AndroidInjectors
import com.obvador.app.platform.presentation.system.CustomDialog
import com.obvador.app.platform.presentation.system.SystemMessageHandler
import com.obvador.platform.component.data.datasource.local.database.RoomPoqDatabase
import com.obvador.platform.user.data.repository.UserRepository
import com.obvador.platform.user.domain.interactor.GetUserInteractor
import com.obvador.platform.view.account.inputform.email.model.PoqEmailValidation
import com.obvador.platform.view.account.inputform.model.EmptyTextValidation
import com.obvador.platform.view.account.inputform.model.PasswordRules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The account screens' objects (sign-in, registration, forgot password, locked account): the user
 * store, the account calls, validations, navigation and dialogs made for their activity.
 */
val accountModule = module {
    single { Room.databaseBuilder(androidContext(), RoomPoqDatabase::class.java, "poq_database").build() }
    single { UserRepository(androidContext(), get()) }
    factory { GetUserInteractor(get()) }
    single { get<Retrofit>().create(HotTopicAccountApi::class.java) }
    single { get<Retrofit>().create(HotTopicForgotPasswordApi::class.java) }
    single { HotTopicAccountRepository(androidContext().resources.getInteger(R.integer.poq_app_id), get(), get(), get()) }
    single { TermsAndConditionsRepository(androidContext()) }
    factory { PoqEmailValidation() }
    factory { EmptyTextValidation(PasswordRules.Message(R.string.error_field_required)) }
    factory { SystemMessageHandler() }
    factory { (activity: Activity) -> AppNavigator(activity) }
    factory { (activity: Activity) -> PermissionDialogs(activity) }
    factory { (activity: Activity) -> CustomDialog(activity) }
    factory { (activity: Activity) -> ClientLoginViewModel(get(), get { parametersOf(activity) }, get(), get()) }
    factory { ForgotPasswordViewModel(get(), get()) }
}.also { registerAccountInjectors() }

/** A view model kept in [activity]'s store, made by Koin the first time. */
inline fun <reified T : ViewModel> activityViewModel(activity: ComponentActivity): T =
    ViewModelProvider(activity, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <V : ViewModel> create(modelClass: Class<V>): V =
            GlobalContext.get().get<T> { parametersOf(activity) } as V
    })[T::class.java]

/** The members that the account activities get injected (see BaseActivity). */
private fun registerAccountInjectors() {
    AndroidInjectors.add(HotTopicLoginActivity::class.java) {
        val koin = GlobalContext.get()
        it.termsAndConditionsRepository = koin.get()
        it.systemMessageHandler = koin.get()
        it.customDialog = koin.get { parametersOf(it) }
        it.loginViewModel = activityViewModel<ClientLoginViewModel>(it)
    }
    AndroidInjectors.add(HotTopicForgotPasswordActivity::class.java) {
        val koin = GlobalContext.get()
        it.systemMessageHandler = koin.get()
        it.customDialog = koin.get { parametersOf(it) }
        it.forgotPasswordViewModel = activityViewModel<ForgotPasswordViewModel>(it)
    }
}
