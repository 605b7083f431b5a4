package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.store.search.StoreSearchApi;
import com.calvafen.mobile.consumer.v2.store.search.StoreSearchRepository;

/**
 * Wraps a StoreSearchApi provider and resolves it again on every get call, so this class caches nothing.
 */
public final class StoreFacadeFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<StoreSearchApi> delegate;

    public StoreFacadeFactory(javax.inject.Provider<StoreSearchApi> delegate) {
        this.delegate = delegate;
    }

    @Override
    public StoreSearchRepository get() {
        return provideInstance(delegate);
    }

    public static StoreSearchRepository provideInstance(javax.inject.Provider<StoreSearchApi> delegate) {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideStoreSearchRepository(delegate.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static StoreFacadeFactory create(javax.inject.Provider<StoreSearchApi> delegate) {
        return new StoreFacadeFactory(delegate);
    }
}
