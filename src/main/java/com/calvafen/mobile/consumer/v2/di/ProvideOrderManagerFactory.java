/*
 * Builds an OrderManager from a ServiceProvider via the static AppModule2.provideOrderManager.
 * get() calls provide(), which resolves a ServiceProvider from its stored Provider each time and
 * passes it to provideValue() for the module call and null check; no OrderManager is kept.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;
import com.calvafen.mobile.consumer.v2.order.OrderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideOrderManagerFactory implements Factory {
    private final Provider<ServiceProvider> serviceProviderProvider;

    @Override
    public Object get() {
        return provide();
    }

    public ProvideOrderManagerFactory(Provider<ServiceProvider> provider) {
        this.serviceProviderProvider = provider;
    }

    public OrderManager provide() {
        return provideFromProvider(this.serviceProviderProvider);
    }

    public static OrderManager provideFromProvider(Provider<ServiceProvider> provider) {
        // The ServiceProvider is fetched at get() time, so a failure in its provider surfaces
        // here.
        return provideValue(provider.get());
    }

    public static ProvideOrderManagerFactory create(Provider<ServiceProvider> provider) {
        return new ProvideOrderManagerFactory(provider);
    }

    public static OrderManager provideValue(ServiceProvider serviceProvider) {
        return Preconditions.checkNotNull(AppModule2.provideOrderManager(serviceProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
