/*
 * Wraps a PaypalService into a PaypalCheckout through the static AppModule2.providePaypalCheckout.
 * get() forwards to provide(), which resolves the service from the stored provider and passes it
 * to provideValue() for the module call and null check. Nothing is cached, so each get() makes a
 * fresh module call.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.paypal.PaypalCheckout;
import com.calvafen.mobile.consumer.v2.paypal.PaypalService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePaypalCheckoutFactory implements Factory {
    private final Provider<PaypalService> paypalServiceProvider;

    @Override
    public Object get() {
        return provide();
    }

    public ProvidePaypalCheckoutFactory(Provider<PaypalService> provider) {
        this.paypalServiceProvider = provider;
    }

    public PaypalCheckout provide() {
        return provideFromProvider(this.paypalServiceProvider);
    }

    public static PaypalCheckout provideFromProvider(Provider<PaypalService> provider) {
        // Resolving the provider here rather than in the constructor defers any failure in it
        // until get() runs.
        return provideValue(provider.get());
    }

    public static ProvidePaypalCheckoutFactory create(Provider<PaypalService> provider) {
        return new ProvidePaypalCheckoutFactory(provider);
    }

    public static PaypalCheckout provideValue(PaypalService paypalService) {
        return Preconditions.checkNotNull(AppModule2.providePaypalCheckout(paypalService), "Cannot return null from a non-@Nullable @Provides method");
    }
}
