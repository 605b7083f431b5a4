/*
 * Adapts BraintreeModule.provideBraintreePaymentCard to Dagger's Factory interface. get() and
 * provideInstance() fetch the PaymentCardActivity from the held provider and pass it to the
 * module, and Preconditions.checkNotNull rejects a null result with a NullPointerException.
 * Nothing is cached, so every get() builds a new BraintreeWebView.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.v2.helpers.BraintreeWebView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BraintreePaymentCardFactory implements Factory {

    private final Provider<PaymentCardActivity> activityProvider;

    @Override
    public Object get() {
        return provideInstance();
    }

    public BraintreePaymentCardFactory(Provider<PaymentCardActivity> provider) {
        this.activityProvider = provider;
    }

    public BraintreeWebView provideInstance() {
        return proxyProvideBraintreePaymentCard(this.activityProvider);
    }

    public static BraintreeWebView proxyProvideBraintreePaymentCard(Provider<PaymentCardActivity> provider) {
        // The activity is taken from the provider at each call, not when the factory is created.
        return provideNonNullBraintreePaymentCard(provider.get());
    }

    public static BraintreePaymentCardFactory create(Provider<PaymentCardActivity> provider) {
        return new BraintreePaymentCardFactory(provider);
    }

    public static BraintreeWebView provideNonNullBraintreePaymentCard(PaymentCardActivity activity) {
        return Preconditions.checkNotNull(BraintreeModule.provideBraintreePaymentCard(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
