package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyRequester;

/**
 * Needs no inputs, so one shared instance serves all callers; each get calls
 * AppModule2.provideLoyaltyRequester again.
 */
public final class ProvideOrderFactory implements dagger.internal.Factory {
    private static final ProvideOrderFactory INSTANCE = new ProvideOrderFactory();

    @Override
    public LoyaltyRequester get() {
        return provideInstance();
    }

    public static LoyaltyRequester provideInstance() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideLoyaltyRequester(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideOrderFactory create() {
        return INSTANCE;
    }
}
