/*
 * Registers with Koin the objects that the native checkout, its address screens and its order
 * screens need. The APIs, the payment provider and AddressResults are singles, shared by all who
 * inject them; OrderConfirmationViewModel is declared as an Android ViewModel; the rest are
 * factories, so each injection builds a new object. Entries that read params.get() expect the
 * caller to pass that argument when injecting, such as the ParameterProvider of the fragment for
 * the presenter and the contact step.
 */
package com.obvador.platform.view.checkout.nativecheckout.di

import android.app.Activity
import com.obvador.platform.component.addresses.data.datasource.network.api.AddressesApi
import com.obvador.platform.component.checkout.nativecheckout.data.datasource.network.api.NativeCheckoutApi
import com.obvador.platform.core.extramodules.paymentprovider.CardPaymentProvider
import com.obvador.platform.core.extramodules.paymentprovider.PaymentProvider
import com.obvador.platform.view.checkout.addresses.AddressBook
import com.obvador.platform.view.checkout.addresses.AddressResults
import com.obvador.platform.view.checkout.addresses.AddressesViewModel
import com.obvador.platform.view.checkout.addresses.list.view.AddressListViewModel
import com.obvador.platform.view.checkout.addresses.save.view.SaveAddressViewModel
import com.obvador.platform.view.checkout.addresses.selection.view.AddressSelectionViewModel
import com.obvador.platform.view.checkout.nativecheckout.NativeCheckoutSession
import com.obvador.platform.view.checkout.nativecheckout.checkout.view.CheckoutHostNavigator
import com.obvador.platform.view.checkout.nativecheckout.checkout.view.NativeCheckoutPresenter
import com.obvador.platform.view.checkout.nativecheckout.confirmation.ui.OrderConfirmationPresenter
import com.obvador.platform.view.checkout.nativecheckout.confirmation.viewmodel.OrderConfirmationViewModel
import com.obvador.platform.view.checkout.nativecheckout.contact.view.ContactInformationViewModel
import com.obvador.platform.view.checkout.nativecheckout.navigator.NativeCheckoutNavigator
import com.obvador.platform.view.checkout.nativecheckout.order.OrderActivityViewModel
import com.obvador.platform.view.checkout.nativecheckout.order.details.view.OrderDetailsViewModel
import com.obvador.platform.view.checkout.nativecheckout.order.history.view.OrderHistoryFragmentViewModel
import com.obvador.platform.view.checkout.nativecheckout.order.confirmation.view.OrderConfirmationViewModel as OrderScreenConfirmationViewModel
import com.obvador.platform.view.checkout.nativecheckout.ordersummary.view.OrderSummaryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/** The native checkout (its session, steps, card provider, confirmation), the address screens it opens, the order screen. */
val nativeCheckoutModule = module {
    // Both API interfaces are built once, from whichever Retrofit the graph provides.
    single { get<Retrofit>().create(NativeCheckoutApi::class.java) }
    // A new session object per injection; it holds no state beyond its api and injected
    // repository, so the presenter and the contact step each get one without sharing anything.
    factory { NativeCheckoutSession(get()) }
    single<PaymentProvider> { CardPaymentProvider(get()) }
    factory { CheckoutHostNavigator() }
    // The activity must be passed as the first parameter; NativeCheckoutPresenter builds its own
    // navigator directly instead.
    factory { (activity: Activity) -> NativeCheckoutNavigator(activity) }
    factory { params -> NativeCheckoutPresenter(params.get(), get(), get(), get(), get()) }
    factory { params -> ContactInformationViewModel(params.get(), get(), get()) }
    factory { params -> OrderSummaryViewModel(params.get(), get()) }
    factory { OrderConfirmationPresenter() }
    viewModel { OrderConfirmationViewModel() }
    factory { OrderActivityViewModel() }
    factory { params -> OrderHistoryFragmentViewModel(params.get(), get()) }
    factory { params -> OrderDetailsViewModel(params.get(), get()) }
    // The alias keeps this order-screen view model apart from the confirmation
    // OrderConfirmationViewModel registered above.
    factory { params -> OrderScreenConfirmationViewModel(params.get()) }
    single { get<Retrofit>().create(AddressesApi::class.java) }
    factory { AddressBook(get(), get()) }
    // One instance for the whole graph, so every screen that injects it shares the same results
    // stream, which is why the presenter filters by request id.
    single { AddressResults() }
    factory { AddressesViewModel() }
    factory { params -> AddressListViewModel(params.get(), get(), get()) }
    factory { params -> AddressSelectionViewModel(params.get(), get(), get()) }
    factory { params -> SaveAddressViewModel(params.get(), get(), get()) }
}
