/*
 * Wraps the static AppModule2.provideIntroImageLoader as a factory: get() calls provide(), which
 * resolves both providers and passes them to provideValue() for the module call and a null check.
 * Both providers are queried afresh on every get() and no loader is kept.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.app.Application;
import android.content.res.Resources;

import com.calvafen.mobile.consumer.v2.data.ProductImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a ProductImageLoader from Application and Resources, taken in that order, the reverse
 * of ProvideCountryListFactory. The generic types stop the two providers from being swapped
 * silently.
 */
public final class ProvideIntroImageLoaderFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<Resources> resourcesProvider;

    /**
     * Returns Object because Factory is implemented raw; provide() gives the typed
     * ProductImageLoader.
     */
    @Override
    public Object get() {
        return provide();
    }

    public ProvideIntroImageLoaderFactory(Provider<Application> provider, Provider<Resources> provider2) {
        this.applicationProvider = provider;
        this.resourcesProvider = provider2;
    }

    public ProductImageLoader provide() {
        return provideFromProvider(this.applicationProvider, this.resourcesProvider);
    }

    public static ProductImageLoader provideValue(Application application, Resources resources) {
        return Preconditions.checkNotNull(AppModule2.provideIntroImageLoader(application, resources), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProductImageLoader provideFromProvider(Provider<Application> provider, Provider<Resources> provider2) {
        // Arguments are evaluated left to right, so the Application provider is queried before the
        // Resources provider.
        return provideValue(provider.get(), provider2.get());
    }

    public static ProvideIntroImageLoaderFactory create(Provider<Application> provider, Provider<Resources> provider2) {
        return new ProvideIntroImageLoaderFactory(provider, provider2);
    }
}
