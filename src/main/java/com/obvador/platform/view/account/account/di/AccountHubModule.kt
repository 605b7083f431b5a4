/*
 * Declares the account hub's Koin bindings. A `single` entry makes one shared instance, a
 * `factory` entry makes a new instance on every request, and a `viewModel` entry ties the instance
 * to its caller's ViewModelStore. The API interfaces are built from a Retrofit that must already
 * be resolvable. Entries that read `params.get()` take their first argument from the parameters
 * the caller passes when resolving.
 */
package com.obvador.platform.view.account.account.di

import com.obvador.platform.component.account.data.datasource.network.api.AccountApi
import com.obvador.platform.component.account.data.datasource.network.api.AccountContentApi
import com.obvador.platform.component.loyalty.data.datasource.network.api.LoyaltyApi
import com.obvador.platform.view.account.account.adapter.AccountAdapter
import com.obvador.platform.view.account.account.viewmodel.AccountViewModel
import com.obvador.app.client.presentation.loyalty.LoyaltyViewModel
import com.obvador.app.client.presentation.loyalty.viewmodel.HowToEarnViewModel
import com.obvador.app.client.presentation.loyalty.viewmodel.LoyaltyBenefitsViewModel
import com.obvador.navigation.menu.MenuHandler
import com.obvador.platform.view.account.login.result.event.LoginGateResultEvent
import com.obvador.platform.view.account.login.view.LoginGateFragmentViewModel
import com.obvador.platform.view.account.login.view.LoginGateViewModel
import com.obvador.platform.view.account.loyalty.view.LoyaltyActivitiesViewModel
import com.obvador.platform.view.account.loyalty.view.LoyaltyActivityViewModel
import com.obvador.platform.view.account.loyalty.view.LoyaltyRewardDetailsViewModel
import com.obvador.platform.view.account.loyalty.view.LoyaltyRewardsViewModel
import com.obvador.platform.view.account.loyalty.view.ScreenState
import com.obvador.platform.view.account.loyalty.wallet.handler.WalletClientHandler
import com.obvador.platform.view.account.navigator.RegisterNavigator
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** The account hub (account activity, fragment and view), the loyalty screens (platform and client details), the login gate. */
val accountHubModule = module {
    // Each API is created once from the shared Retrofit and reused.
    single { get<Retrofit>().create(AccountContentApi::class.java) }
    single { get<Retrofit>().create(AccountApi::class.java) }
    single { get<Retrofit>().create(LoyaltyApi::class.java) }
    // The fully qualified name keeps the ui AccountViewModel apart from the imported viewmodel
    // one, so each is bound under its own type.
    factory { com.obvador.platform.view.account.account.ui.AccountViewModel() }
    // The three get() calls resolve by the constructor's parameter types to the content API, the
    // account API and the user repository, and the resources come from the application context.
    viewModel { AccountViewModel(get(), get(), get(), androidContext().resources) }
    factory { AccountAdapter() }
    factory { RegisterNavigator() }
    factory { WalletClientHandler(get(), get()) }
    factory { LoyaltyActivityViewModel() }
    // This client LoyaltyApi is a different type from the platform LoyaltyApi above, so the two
    // singles coexist.
    single { get<Retrofit>().create(com.obvador.app.client.data.network.api.loyalty.LoyaltyApi::class.java) }
    viewModel { LoyaltyViewModel(get()) }
    viewModel { LoyaltyBenefitsViewModel(get()) }
    factory { HowToEarnViewModel(get(), get()) }
    // One shared instance, so every place that resolves it sees the same object.
    single { LoginGateResultEvent() }
    factory { LoginGateViewModel() }
    // The caller must supply the parameter with parametersOf, or resolution fails.
    factory { params -> MenuHandler(params.get()) }
    factory { params -> LoginGateFragmentViewModel(params.get(), get(), get()) }
    factory { params -> ScreenState(params.get(), get(), get()) }
    factory { params -> LoyaltyRewardsViewModel(params.get(), get(), get()) }
    factory { params -> LoyaltyRewardDetailsViewModel(params.get(), get(), get()) }
    factory { params -> LoyaltyActivitiesViewModel(params.get(), get(), get()) }
}
