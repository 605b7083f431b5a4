/*
 * Produces a PaymentTokenizer from a PaymentCardActivity and a CardTokenizer by calling the static
 * BraintreeModule.providePaymentTokenizer rather than AppModule2. get() calls provideInstance(),
 * which hands both providers to proxyProvidePaymentTokenizer(). That method resolves them,
 * activity first, and provideNonNullPaymentTokenizer() makes the module call and rejects null.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.cardtoken.CardTokenizer;
import com.calvafen.mobile.consumer.ui.account.PaymentCardActivity;
import com.calvafen.mobile.consumer.util.PaymentTokenizer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePaymentTokenizerFactory implements Factory {

    /**
     * Queried on every get(), so each tokenizer is built with whatever activity this provider
     * returns at that moment.
     */
    private final Provider<PaymentCardActivity> activityProvider;

    private final Provider<CardTokenizer> tokenizerProvider;

    @Override
    public Object get() {
        return provideInstance();
    }

    public ProvidePaymentTokenizerFactory(Provider<PaymentCardActivity> provider, Provider<CardTokenizer> provider2) {
        this.activityProvider = provider;
        this.tokenizerProvider = provider2;
    }

    public PaymentTokenizer provideInstance() {
        return proxyProvidePaymentTokenizer(this.activityProvider, this.tokenizerProvider);
    }

    public static PaymentTokenizer proxyProvidePaymentTokenizer(Provider<PaymentCardActivity> provider, Provider<CardTokenizer> provider2) {
        return provideNonNullPaymentTokenizer(provider.get(), provider2.get());
    }

    public static ProvidePaymentTokenizerFactory create(Provider<PaymentCardActivity> provider, Provider<CardTokenizer> provider2) {
        return new ProvidePaymentTokenizerFactory(provider, provider2);
    }

    public static PaymentTokenizer provideNonNullPaymentTokenizer(PaymentCardActivity activity, CardTokenizer cardTokenizer) {
        // checkNotNull throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(BraintreeModule.providePaymentTokenizer(activity, cardTokenizer), "Cannot return null from a non-@Nullable @Provides method");
    }
}
