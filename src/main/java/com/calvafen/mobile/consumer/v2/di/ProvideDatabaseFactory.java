package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This factory is stateless, so one static instance is shared and create() always returns it.
 */
public final class ProvideDatabaseFactory implements Factory {
    private static final ProvideDatabaseFactory INSTANCE = new ProvideDatabaseFactory();

    @Override
    public Object get() {
        return provide();
    }

    public LoyaltyRequester provide() {
        return provideStatic();
    }

    public static LoyaltyRequester provideStatic() {
        return provideChecked();
    }

    public static ProvideDatabaseFactory create() {
        return INSTANCE;
    }

    public static LoyaltyRequester provideChecked() {
        // A null LoyaltyRequester from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(AppModule2.provideLoyaltyRequester(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
