/*
 * Supplies a LoyaltyRequester from the no-argument static AppModule2.provideLoyaltyRequester, with
 * get(), provide() and provideStatic() each forwarding one step until provideChecked() makes the
 * call and checks for null.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideLoyaltyRequesterFactory implements Factory {
    /**
     * Stateless, so one eagerly built instance is returned by every create() call.
     */
    private static final ProvideLoyaltyRequesterFactory INSTANCE = new ProvideLoyaltyRequesterFactory();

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

    public static ProvideLoyaltyRequesterFactory create() {
        return INSTANCE;
    }

    public static LoyaltyRequester provideChecked() {
        return Preconditions.checkNotNull(AppModule2.provideLoyaltyRequester(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
