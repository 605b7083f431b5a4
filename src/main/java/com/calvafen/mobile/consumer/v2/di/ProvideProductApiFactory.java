/*
 * Builds a ProductApi from Resources through the static AppModule2.provideProductApi. get() calls
 * provideInstance(), which passes the stored provider to proxyProvideProductApi(). That method
 * resolves Resources on each call and hands them to provideNonNullProductApi() for the module call
 * and null check.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.content.res.Resources;

import com.calvafen.mobile.consumer.v2.bundles.ProductApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideProductApiFactory implements Factory {

    private final Provider<Resources> resourcesProvider;

    /**
     * Typed as Object because Factory is implemented raw; provideInstance() returns the ProductApi
     * type.
     */
    @Override
    public Object get() {
        return provideInstance();
    }

    public ProvideProductApiFactory(Provider<Resources> provider) {
        this.resourcesProvider = provider;
    }

    public ProductApi provideInstance() {
        return proxyProvideProductApi(this.resourcesProvider);
    }

    public static ProductApi proxyProvideProductApi(Provider<Resources> provider) {
        return provideNonNullProductApi(provider.get());
    }

    public static ProvideProductApiFactory create(Provider<Resources> provider) {
        return new ProvideProductApiFactory(provider);
    }

    /**
     * A null from provideProductApi throws NullPointerException with the given message.
     */
    public static ProductApi provideNonNullProductApi(Resources resources) {
        return Preconditions.checkNotNull(AppModule2.provideProductApi(resources), "Cannot return null from a non-@Nullable @Provides method");
    }
}
