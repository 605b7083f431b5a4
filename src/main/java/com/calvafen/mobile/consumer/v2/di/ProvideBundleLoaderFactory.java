/*
 * Each get() runs a chain of calls: provideInstance, then proxyProvideBundleLoader, which reads
 * the provider, then provideNonNullBundleLoader, which calls the static
 * AppModule2.provideBundleLoader. No module instance is held, because that module method is
 * static, so only the ProductApi provider is kept.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.bundles.BundleLoader;
import com.calvafen.mobile.consumer.v2.bundles.ProductApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps the ProductApi the provider yields at call time in a new BundleLoader. This factory caches
 * nothing.
 */
public final class ProvideBundleLoaderFactory implements Factory {

    private final Provider<ProductApi> productApiProvider;

    @Override
    public Object get() {
        return provideInstance();
    }

    public ProvideBundleLoaderFactory(Provider<ProductApi> provider) {
        this.productApiProvider = provider;
    }

    public BundleLoader provideInstance() {
        return proxyProvideBundleLoader(this.productApiProvider);
    }

    public static BundleLoader proxyProvideBundleLoader(Provider<ProductApi> provider) {
        // The ProductApi is read once per call and passed on unchecked, so a null from the
        // provider reaches the module as is.
        return provideNonNullBundleLoader(provider.get());
    }

    public static ProvideBundleLoaderFactory create(Provider<ProductApi> provider) {
        // create and the public constructor give the same result, a new factory on each call.
        return new ProvideBundleLoaderFactory(provider);
    }

    /**
     * Throws NullPointerException if provideBundleLoader returns null.
     */
    public static BundleLoader provideNonNullBundleLoader(ProductApi productApi) {
        return Preconditions.checkNotNull(AppModule2.provideBundleLoader(productApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
