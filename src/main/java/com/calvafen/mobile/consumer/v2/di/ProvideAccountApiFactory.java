/*
 * Dagger factory for the AccountApi from the static AppModule2.provideAccountApi. get() goes
 * through provideInstance and proxyProvideAccountApi to the null-checked call, so every get() asks
 * the module again.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.account.AccountApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideAccountApiFactory implements Factory {

    /**
     * The factory holds no state, so create() hands out this one shared instance.
     */
    private static final ProvideAccountApiFactory INSTANCE = new ProvideAccountApiFactory();

    @Override
    public Object get() {
        return provideInstance();
    }

    public AccountApi provideInstance() {
        return proxyProvideAccountApi();
    }

    public static AccountApi proxyProvideAccountApi() {
        return provideNonNullAccountApi();
    }

    public static ProvideAccountApiFactory create() {
        return INSTANCE;
    }

    /**
     * A null result from provideAccountApi throws NullPointerException.
     */
    public static AccountApi provideNonNullAccountApi() {
        return Preconditions.checkNotNull(AppModule2.provideAccountApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
