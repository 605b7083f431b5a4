/*
 * Supplies a ServiceProvider through a chain of delegating calls: get() goes to provideInstance,
 * then to the static proxy, then to the checked call on AppModule2, so callers with or without a
 * factory object reach the same null check.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless, so create() always returns the shared INSTANCE. Each get() still builds a new
 * ServiceProvider.
 */
public final class ProvideServiceProviderFactory implements Factory {

    private static final ProvideServiceProviderFactory INSTANCE = new ProvideServiceProviderFactory();

    @Override
    public Object get() {
        return provideInstance();
    }

    public ServiceProvider provideInstance() {
        return proxyProvideServiceProvider();
    }

    /**
     * This static entry needs no factory object and adds nothing beyond the checked call.
     */
    public static ServiceProvider proxyProvideServiceProvider() {
        return provideNonNullServiceProvider();
    }

    public static ProvideServiceProviderFactory create() {
        return INSTANCE;
    }

    /**
     * Throws NullPointerException if provideServiceProvider returns null.
     */
    public static ServiceProvider provideNonNullServiceProvider() {
        return Preconditions.checkNotNull(AppModule2.provideServiceProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
