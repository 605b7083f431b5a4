package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.cardtoken.TokenRequestQueue;

/**
 * Needs no inputs, so one shared instance serves all callers, but each get call invokes
 * AppModule2.provideTokenRequestQueue again and keeps no result.
 */
public final class ProvideTokenRequestQueueFactory implements dagger.internal.Factory {

    @Override
    public Object get() {
        return provideInstance();
    }

    public TokenRequestQueue provideInstance() {
        return provideValue();
    }

    public static TokenRequestQueue provideValue() {
        return provideValueChecked();
    }

    /**
     * Holds no state, so create always returns this same instance.
     */
    private static final ProvideTokenRequestQueueFactory INSTANCE = new ProvideTokenRequestQueueFactory();

    public static ProvideTokenRequestQueueFactory create() {
        return INSTANCE;
    }

    public static TokenRequestQueue provideValueChecked() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideTokenRequestQueue(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
