/*
 * Dagger factory for CardTokenizer. get() takes a TokenRequestQueue from the injected provider and
 * hands it to the static AppModule2.provideCardTokenizer, refusing a null result.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.cardtoken.CardTokenizer;
import com.calvafen.mobile.consumer.cardtoken.TokenRequestQueue;

public final class ProvideCardTokenizerFactory implements dagger.internal.Factory {

    /**
     * Holds a provider of the queue, not the queue itself, so the queue is fetched each time get()
     * runs.
     */
    private final javax.inject.Provider<TokenRequestQueue> delegate;

    public ProvideCardTokenizerFactory(javax.inject.Provider<TokenRequestQueue> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public CardTokenizer provideInstance() {
        return provideFromProvider(delegate);
    }

    public static CardTokenizer provideFromProvider(
            javax.inject.Provider<TokenRequestQueue> delegate) {
        return provideValueChecked(delegate.get());
    }

    public static CardTokenizer provideValueChecked(TokenRequestQueue delegate) {
        // Throws NullPointerException with the fixed message when the module returns null.
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideCardTokenizer(delegate), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideCardTokenizerFactory create(
            javax.inject.Provider<TokenRequestQueue> delegate) {
        return new ProvideCardTokenizerFactory(delegate);
    }
}
