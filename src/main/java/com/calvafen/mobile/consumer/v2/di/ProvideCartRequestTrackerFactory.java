/*
 * Dagger factory for CartRequestTracker, made by provideCartRequestTracker, an instance method of
 * the AppModule2 it holds. get() calls that method through provide, provideFromModule and
 * provideValue, and a null result throws NullPointerException.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.cart.checkout.CartRequestTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCartRequestTrackerFactory implements Factory {
    private final AppModule2 module;

    @Override
    public Object get() {
        return provide();
    }

    public ProvideCartRequestTrackerFactory(AppModule2 appModule) {
        this.module = appModule;
    }

    public CartRequestTracker provide() {
        return provideFromModule(this.module);
    }

    /**
     * Adds nothing over provideValue; it keeps the same static entry point as the other factories.
     */
    public static CartRequestTracker provideFromModule(AppModule2 appModule) {
        return provideValue(appModule);
    }

    public static ProvideCartRequestTrackerFactory create(AppModule2 appModule) {
        return new ProvideCartRequestTrackerFactory(appModule);
    }

    public static CartRequestTracker provideValue(AppModule2 appModule) {
        return Preconditions.checkNotNull(appModule.provideCartRequestTracker(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
