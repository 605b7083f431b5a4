/*
 * Declares the account screens' Koin module. When the module value is created, it also registers
 * per-class injectors that fill those screens' fields from Koin. Singles share one database, user
 * repository, Retrofit-made API and repository. Factories build a new validation, navigator,
 * dialog or view model on each request, and some take the activity as a Koin parameter.
 * activityViewModel and ownedViewModel put Koin-built view models into an Android ViewModelStore
 * so they outlive configuration changes. The injectors read GlobalContext, so Koin must be started
 * with this module before any of these screens is injected.
 */
package com.obvador.app.client.di

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.room.Room
import com.hottopic.android.R
import com.obvador.app.client.data.network.api.account.HotTopicAccountApi
import com.obvador.app.client.data.network.api.forgotpassword.HotTopicForgotPasswordApi
import com.obvador.app.client.data.repository.account.HotTopicAccountRepository
import com.obvador.app.client.data.repository.register.TermsAndConditionsRepository
import com.obvador.app.client.navigation.AppNavigator
import com.obvador.platform.core.ui.ContextUtils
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
import com.obvador.app.platform.data.network.api.order.apis.OrderApi
import com.obvador.app.platform.data.repository.order.OrderRepositoryImpl
import com.obvador.app.platform.domain.analytics.v1.load.AnalyticsLoader
import com.obvador.app.platform.domain.repository.OrderRepository
import com.obvador.app.platform.navigation.Navigator
import com.obvador.app.platform.presentation.order.detail.binder.OrderDetailsViewBinder
import com.obvador.app.platform.presentation.order.detail.binder.OrderItemsAdapter
import com.obvador.app.platform.presentation.order.detail.view.OrderDetailsActivity
import com.obvador.app.platform.presentation.order.detail.viewmodel.OrderDetailsViewModel
import com.obvador.app.platform.presentation.order.history.adapter.OrderHistoryAdapter
import com.obvador.app.platform.presentation.order.history.view.OrderHistoryActivity
import com.obvador.app.platform.presentation.order.history.view.OrderHistoryActivity_MembersInjector
import com.obvador.app.platform.util.AppUtils
import com.obvador.app.client.presentation.accountdetails.HotTopicEditAccountActivity
import com.obvador.app.client.presentation.editaccount.UpdateAccountViewModel
import com.obvador.app.platform.util.AddressSelectionHandler
import org.koin.androidx.viewmodel.dsl.viewModel
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import com.obvador.app.client.data.network.api.register.HotTopicAccountLookupApi
import com.obvador.app.client.presentation.register.HotTopicRegisterAccountActivity
import com.obvador.app.client.presentation.register.step1.HotTopicRegisterAccountStep1ViewModel
import com.obvador.app.client.presentation.register.step2.HotTopicRegisterAccountStep2Fragment
import com.obvador.app.client.presentation.register.step2.RegisterAccountStep2ViewModel
import com.obvador.platform.view.account.inputform.model.PasswordValidation
import com.obvador.platform.view.account.inputform.model.toErrorMessage
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The account screens' objects (sign-in, registration, forgot password, locked account): the user
 * store, the account calls, validations, navigation and dialogs made for their activity.
 */
val accountModule = module {
    // Built once on first request. The name fixes the database file, so changing it would open a
    // different, empty database.
    single { Room.databaseBuilder(androidContext(), RoomPoqDatabase::class.java, "poq_database").build() }
    single { UserRepository(androidContext(), get()) }
    factory { GetUserInteractor(get()) }
    // get<Retrofit>() fails when resolved unless a Retrofit definition is loaded in the started
    // Koin context.
    single { get<Retrofit>().create(HotTopicAccountApi::class.java) }
    single { get<Retrofit>().create(HotTopicForgotPasswordApi::class.java) }
    // The app id is read from the poq_app_id integer resource; the four get() calls are resolved
    // by Koin from the constructor's parameter types.
    single { HotTopicAccountRepository(androidContext().resources.getInteger(R.integer.poq_app_id), get(), get(), get(), get()) }
    single { TermsAndConditionsRepository(androidContext()) }
    factory { PoqEmailValidation() }
    factory { EmptyTextValidation(PasswordRules.Message(R.string.error_field_required)) }
    factory { SystemMessageHandler() }
    // The first Koin parameter goes through ContextUtils.findActivity before AppNavigator is
    // built, so callers must pass one with parametersOf.
    factory { params -> AppNavigator(ContextUtils.findActivity(params.get())) }
    // Destructured parameter: callers must pass an Activity with parametersOf, or resolution
    // fails.
    factory { (activity: Activity) -> PermissionDialogs(activity) }
    factory { (activity: Activity) -> CustomDialog(activity) }
    // The activity is passed on as the parameter for the second constructor argument's lookup, so
    // that dependency is built for the same activity.
    factory { (activity: Activity) -> ClientLoginViewModel(get(), get { parametersOf(activity) }, get(), get()) }
    factory { ForgotPasswordViewModel(get(), get()) }
    single { get<Retrofit>().create(HotTopicAccountLookupApi::class.java) }
    single { get<Retrofit>().create(OrderApi::class.java) }
    // Bound as the OrderRepository interface; OrderHistoryActivity's injector asks for it by that
    // type.
    single<OrderRepository> { OrderRepositoryImpl(androidContext().resources.getInteger(R.integer.poq_app_id), get(), get()) }
    factory { AnalyticsLoader(get(), androidContext().getString(R.string.order_history_title)) }
    factory {
        val context = androidContext()
        UpdateAccountViewModel(get(), context.getString(R.string.edit_account_title), context.getString(R.string.edit_account_saved))
    }
    // Registration's password rules: at least PASSWORD_MIN_LENGTH characters, and a digit.
    factory { PasswordValidation(listOf(PasswordRules.MinLength(PASSWORD_MIN_LENGTH), PasswordRules.Digit)) }
    viewModel { HotTopicRegisterAccountStep1ViewModel(get(), get()) }
    factory {
        val context = androidContext()
        // The lambda asks rules.broken about the password and turns the result into a message with
        // the context; when broken returns null, the result is an empty string.
        RegisterAccountStep2ViewModel(get(), get(), get(), { rules, password -> rules.broken(password)?.toErrorMessage(context).orEmpty() },
            context.getString(R.string.register_loyalty_terms_text))
    }
}.also { registerAccountInjectors() }

/** The backend's rule for new passwords. */
const val PASSWORD_MIN_LENGTH = 8

/** A view model kept in [activity]'s store, made by Koin the first time. */
inline fun <reified T : ViewModel> activityViewModel(activity: ComponentActivity): T = ownedViewModel(activity, activity)

/** A view model kept in [owner]'s store (an activity or a fragment), made by Koin for [activity] the first time. */
inline fun <reified T : ViewModel> ownedViewModel(owner: ViewModelStoreOwner, activity: Activity): T =
    ViewModelProvider(owner, object : ViewModelProvider.Factory {
        // create runs only when the owner's store holds no T yet, so later calls return the stored
        // instance and ignore the activity passed then. The cast is unchecked because the Koin
        // instance of T is returned for the class the provider asks for, which is T::class.java
        // here.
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
        // Passes the activity as the Koin parameter, which activity-taking factories such as
        // CustomDialog's need.
        it.customDialog = koin.get { parametersOf(it) }
        // Reuses the ClientLoginViewModel in the activity's store if there is one; otherwise
        // Koin's factory builds it with this activity.
        it.loginViewModel = activityViewModel<ClientLoginViewModel>(it)
    }
    AndroidInjectors.add(HotTopicRegisterAccountActivity::class.java) {
        // Takes the application's injector. The casts throw if the application does not implement
        // HasAndroidInjector or its injector is not a DispatchingAndroidInjector.
        @Suppress("UNCHECKED_CAST")
        it.androidInjector = (it.application as HasAndroidInjector).androidInjector() as DispatchingAndroidInjector<Any>
    }
    AndroidInjectors.add(HotTopicRegisterAccountStep2Fragment::class.java) {
        // Keeps the view model in the fragment's own store but builds it for the hosting activity.
        // requireActivity throws unless the fragment is attached.
        it.viewModel = ownedViewModel(it, it.requireActivity())
    }
    AndroidInjectors.add(HotTopicEditAccountActivity::class.java) {
        val koin = GlobalContext.get()
        it.updateAccountViewModel = koin.get()
        it.navigator = koin.get()
        it.getUser = koin.get()
        // The handler is built directly for this activity, not through Koin.
        it.progressDialogWrapper = AddressSelectionHandler(it)
    }
    AndroidInjectors.add(OrderHistoryActivity::class.java) {
        val koin = GlobalContext.get()
        // Each member is given as a provider lambda. The repository and navigator come from Koin
        // when injectMembers calls them; the other two are new instances.
        OrderHistoryActivity_MembersInjector({ koin.get<OrderRepository>() }, { koin.get<Navigator>() }, { AppUtils() },
            { OrderHistoryAdapter() }).injectMembers(it)
    }
    AndroidInjectors.add(OrderDetailsActivity::class.java) {
        it.adapter = OrderItemsAdapter()
        // Reads it.order, so the order must already be available on the activity when injection
        // runs.
        it.viewModel = OrderDetailsViewModel(GlobalContext.get().get(), it.order)
        it.viewBinder = OrderDetailsViewBinder(it, it.adapter)
    }
    AndroidInjectors.add(HotTopicForgotPasswordActivity::class.java) {
        val koin = GlobalContext.get()
        it.systemMessageHandler = koin.get()
        // The activity is the Koin parameter for the dialog, as in the login injector.
        it.customDialog = koin.get { parametersOf(it) }
        it.forgotPasswordViewModel = activityViewModel<ForgotPasswordViewModel>(it)
    }
}
