/*
 * Wraps the static AppModule2.provideCountryList call as a factory: get() goes through provide()
 * to provideFromProvider(), which resolves both providers, and provideValue() makes the module
 * call and rejects a null result. Only the two providers are stored, so every get() resolves both
 * and calls the module again.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.app.Application;
import android.content.res.Resources;

import com.calvafen.mobile.consumer.v2.data.CountryList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Yields a CountryList from Resources and Application. The fields and parameters come in the order
 * Resources then Application, the reverse of ProvideIntroImageLoaderFactory.
 */
public final class ProvideCountryListFactory implements Factory {
    private final Provider<Resources> resourcesProvider;
    private final Provider<Application> applicationProvider;

    /**
     * Declared to return Object because Factory is implemented raw; callers wanting a typed
     * CountryList can call provide() directly.
     */
    @Override
    public Object get() {
        return provide();
    }

    public ProvideCountryListFactory(Provider<Resources> provider, Provider<Application> provider2) {
        this.resourcesProvider = provider;
        this.applicationProvider = provider2;
    }

    public CountryList provide() {
        return provideFromProvider(this.resourcesProvider, this.applicationProvider);
    }

    public static CountryList provideFromProvider(Provider<Resources> provider, Provider<Application> provider2) {
        // Java evaluates arguments left to right, so Resources is fetched before Application.
        return provideValue(provider.get(), provider2.get());
    }

    public static ProvideCountryListFactory create(Provider<Resources> provider, Provider<Application> provider2) {
        return new ProvideCountryListFactory(provider, provider2);
    }

    public static CountryList provideValue(Resources resources, Application application) {
        // checkNotNull throws NullPointerException with this message when the module returns null.
        return Preconditions.checkNotNull(AppModule2.provideCountryList(resources, application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
