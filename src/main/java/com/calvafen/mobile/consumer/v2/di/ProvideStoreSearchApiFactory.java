package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.store.search.StoreSearchApi;

/**
 * Needs no inputs, so one shared instance serves all callers, but each get call invokes
 * AppModule2.provideStoreSearchApi again and keeps no result.
 */
public final class ProvideStoreSearchApiFactory implements dagger.internal.Factory {

    @Override
    public Object get() {
        return provideInstance();
    }

    public StoreSearchApi provideInstance() {
        return provideValue();
    }

    public static StoreSearchApi provideValue() {
        return provideValueChecked();
    }

    /**
     * Holds no state, so create always returns this same instance.
     */
    private static final ProvideStoreSearchApiFactory INSTANCE = new ProvideStoreSearchApiFactory();

    public static ProvideStoreSearchApiFactory create() {
        return INSTANCE;
    }

    public static StoreSearchApi provideValueChecked() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideStoreSearchApi(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
