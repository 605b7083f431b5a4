package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.store.search.StoreSearchApi;

/**
 * Needs no inputs, so one shared instance serves all callers; each get calls
 * AppModule2.provideTokenStore again.
 */
public final class StoreRequestsFactory implements dagger.internal.Factory {
    private static final StoreRequestsFactory INSTANCE = new StoreRequestsFactory();

    @Override
    public StoreSearchApi get() {
        return provideInstance();
    }

    public static StoreSearchApi provideInstance() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideTokenStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static StoreRequestsFactory create() {
        return INSTANCE;
    }
}
