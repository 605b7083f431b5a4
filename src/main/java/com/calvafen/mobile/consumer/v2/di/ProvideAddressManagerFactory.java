/*
 * Dagger factory for AddressManager whose get() call chain ends in provideNonNullAddressManager.
 * The instance path reads the stored module and provider, while the static methods take them as
 * arguments, so a caller can skip the factory object.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields an AddressManager from provideAddressManager. Because that is an instance method, the
 * factory needs the AppModule2 instance as well as the ServiceProvider provider.
 */
public final class ProvideAddressManagerFactory implements Factory {

    private final AppModule2 module;

    private final Provider<ServiceProvider> serviceProviderProvider;

    @Override
    public Object get() {
        return provideInstance();
    }

    /**
     * Stores the module and provider as given; neither is used until get() runs.
     */
    public ProvideAddressManagerFactory(AppModule2 appModule2, Provider<ServiceProvider> provider) {
        this.module = appModule2;
        this.serviceProviderProvider = provider;
    }

    public AddressManager provideInstance() {
        return proxyProvideAddressManager(this.module, this.serviceProviderProvider);
    }

    public static AddressManager proxyProvideAddressManager(AppModule2 appModule2, Provider<ServiceProvider> provider) {
        // provider.get() runs before the module call, once for each AddressManager produced.
        return provideNonNullAddressManager(appModule2, provider.get());
    }

    /**
     * Each call builds a new factory, unlike the shared-instance factories that have no
     * dependencies.
     */
    public static ProvideAddressManagerFactory create(AppModule2 appModule2, Provider<ServiceProvider> provider) {
        return new ProvideAddressManagerFactory(appModule2, provider);
    }

    /**
     * Throws NullPointerException with the given message if provideAddressManager returns null.
     */
    public static AddressManager provideNonNullAddressManager(AppModule2 appModule2, ServiceProvider serviceProvider) {
        return Preconditions.checkNotNull(appModule2.provideAddressManager(serviceProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
