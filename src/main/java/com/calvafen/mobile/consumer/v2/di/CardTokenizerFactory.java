package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.cardtoken.CardTokenizer;
import com.calvafen.mobile.consumer.cardtoken.TokenRequestQueue;

/**
 * Wraps a TokenRequestQueue provider and resolves it again on every get call, so this class caches nothing.
 */
public final class CardTokenizerFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<TokenRequestQueue> delegate;

    public CardTokenizerFactory(javax.inject.Provider<TokenRequestQueue> delegate) {
        this.delegate = delegate;
    }

    @Override
    public CardTokenizer get() {
        return provideInstance(delegate);
    }

    public static CardTokenizer provideInstance(javax.inject.Provider<TokenRequestQueue> delegate) {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideCardTokenizer(delegate.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CardTokenizerFactory create(javax.inject.Provider<TokenRequestQueue> delegate) {
        return new CardTokenizerFactory(delegate);
    }
}
