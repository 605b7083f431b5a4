/*
 * Builds a ShippingMethodService for injection from a module instance and a CartRequestTracker
 * provider. Unlike the no-argument factories, it calls provideShippingMethodService on the held
 * AppModule2 object rather than a static method, so the module given to create or the constructor
 * decides what is built. Each get reads the tracker provider once and builds anew; nothing is
 * cached.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.cart.checkout.CartRequestTracker;
import com.calvafen.mobile.consumer.v2.cart.checkout.ShippingMethodService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideShippingMethodServiceFactory implements Factory {
    private final AppModule2 module;
    private final Provider<CartRequestTracker> cartRequestTrackerProvider;

    @Override
    public Object get() {
        return provide();
    }

    public ProvideShippingMethodServiceFactory(AppModule2 appModule, Provider<CartRequestTracker> provider) {
        this.module = appModule;
        this.cartRequestTrackerProvider = provider;
    }

    public ShippingMethodService provide() {
        return provideFromProvider(this.module, this.cartRequestTrackerProvider);
    }

    public static ShippingMethodService provideFromProvider(AppModule2 appModule, Provider<CartRequestTracker> provider) {
        return provideValue(appModule, provider.get());
    }

    public static ProvideShippingMethodServiceFactory create(AppModule2 appModule, Provider<CartRequestTracker> provider) {
        return new ProvideShippingMethodServiceFactory(appModule, provider);
    }

    public static ShippingMethodService provideValue(AppModule2 appModule, CartRequestTracker cartRequestTracker) {
        // A null result fails here with a NullPointerException and this message instead of
        // reaching the caller.
        return Preconditions.checkNotNull(appModule.provideShippingMethodService(cartRequestTracker), "Cannot return null from a non-@Nullable @Provides method");
    }
}
