/*
 * Declares the Koin bindings for the sign-in, registration and edit-profile screens and their form
 * checks. When the module value is first created, it also registers with AndroidInjectors how
 * MyAccountActivity gets its Dagger injector. The two named validators are separate InputValidator
 * instances that callers request by qualifier.
 */
package com.obvador.platform.view.account.di

import com.hottopic.android.R
import com.obvador.app.platform.di.AndroidInjectors
import com.obvador.app.platform.domain.analytics.v1.user.UserAnalytics
import com.obvador.app.platform.view.account.MyAccountActivity
import com.obvador.platform.view.account.editprofile.ui.EditProfileNavigation
import com.obvador.platform.view.account.editprofile.viewmodel.EditProfileViewModel
import com.obvador.platform.view.account.inputform.retypepassword.model.RetypePasswordValidation
import com.obvador.platform.view.account.inputform.validator.InputValidator
import com.obvador.platform.view.account.login.view.LoginFragmentViewModel
import com.obvador.platform.view.account.login.view.LoginViewModel
import com.obvador.platform.view.account.register.ui.ActivityViewModel
import com.obvador.platform.view.account.register.viewmodel.RegisterViewModel
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The platform's sign-in, registration and edit-profile screens, their form fields' checks, and
 * the legacy account screen's members.
 */
val accountScreensModule = module {
    factory { LoginViewModel() }
    // The caller passes the constructor's argument with parametersOf.
    factory { params -> LoginFragmentViewModel(params.get()) }
    factory { ActivityViewModel() }
    viewModel { RegisterViewModel(get()) }
    factory { EditProfileNavigation() }
    // The saved message is read from the application context once, when the view model is created.
    viewModel { EditProfileViewModel(get(), get(), androidContext().getString(R.string.edit_account_saved)) }
    factory(named("stringInputValidatorName")) { InputValidator() }
    // Same type as the entry above, told apart only by its qualifier name.
    factory(named("retypePasswordInputValidatorName")) { InputValidator() }
    factory { RetypePasswordValidation() }
    factory { UserAnalytics(get()) }
}.also {
    // Runs once, with the module's creation, and sets the activity's androidInjector from its
    // application, which must implement HasAndroidInjector or the cast throws.
    AndroidInjectors.add(MyAccountActivity::class.java) {
        @Suppress("UNCHECKED_CAST")
        it.androidInjector = (it.application as HasAndroidInjector).androidInjector() as DispatchingAndroidInjector<Any>
    }
}
