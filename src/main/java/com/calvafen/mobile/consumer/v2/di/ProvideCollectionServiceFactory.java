/*
 * Dagger factory for CollectionService. get() fetches a ServiceProvider from the injected
 * provider, passes it to the static AppModule2.provideCollectionService and null-checks the
 * result.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.collections.CollectionService;
import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCollectionServiceFactory implements Factory {
    /**
     * A provider rather than a ServiceProvider, so the lookup happens at get() time, once per
     * call.
     */
    private final Provider<ServiceProvider> serviceProviderProvider;

    @Override
    public Object get() {
        return provide();
    }

    public ProvideCollectionServiceFactory(Provider<ServiceProvider> provider) {
        this.serviceProviderProvider = provider;
    }

    public CollectionService provide() {
        return provideFromProvider(this.serviceProviderProvider);
    }

    public static CollectionService provideFromProvider(Provider<ServiceProvider> provider) {
        return provideValue(provider.get());
    }

    /**
     * Returns a new factory each time, since each factory carries its own dependency.
     */
    public static ProvideCollectionServiceFactory create(Provider<ServiceProvider> provider) {
        return new ProvideCollectionServiceFactory(provider);
    }

    public static CollectionService provideValue(ServiceProvider serviceProvider) {
        // A null service throws NullPointerException with this message.
        return Preconditions.checkNotNull(AppModule2.provideCollectionService(serviceProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
