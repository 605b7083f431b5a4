/*
 * Builds a StoreSearchRepository for injection. get goes through provideInstance to
 * provideFromProvider, which takes a StoreSearchApi from the held provider and passes it to the
 * static AppModule2.provideStoreSearchRepository. No instance is kept, so every get makes a fresh
 * call to the module method.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.store.search.StoreSearchApi;
import com.calvafen.mobile.consumer.v2.store.search.StoreSearchRepository;

public final class ProvideStoreSearchRepositoryFactory implements dagger.internal.Factory {

    private final javax.inject.Provider<StoreSearchApi> delegate;

    public ProvideStoreSearchRepositoryFactory(javax.inject.Provider<StoreSearchApi> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public StoreSearchRepository provideInstance() {
        return provideFromProvider(delegate);
    }

    /**
     * Reads the delegate provider once per call and passes its value straight to
     * AppModule2.provideStoreSearchRepository.
     */
    public static StoreSearchRepository provideFromProvider(
            javax.inject.Provider<StoreSearchApi> delegate) {
        return provideValueChecked(delegate.get());
    }

    public static StoreSearchRepository provideValueChecked(StoreSearchApi delegate) {
        // If the module method returns null, this throws a NullPointerException with the given
        // message.
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideStoreSearchRepository(delegate), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideStoreSearchRepositoryFactory create(
            javax.inject.Provider<StoreSearchApi> delegate) {
        // Each create call returns a new factory bound to the given provider, not a shared
        // instance.
        return new ProvideStoreSearchRepositoryFactory(delegate);
    }
}
