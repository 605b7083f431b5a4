/*
 * Like ProvideLoyaltyFacadeFactory and unlike the static-call factories, this class needs an
 * AppModule2 object. create() and the constructor take it with the Resources provider, and the
 * static helpers carry both down to provideValue(), where the instance method runs and its result
 * is null-checked.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.content.res.Resources;

import com.calvafen.mobile.consumer.v2.mobileconfig.MobileConfigRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces a MobileConfigRequest by calling provideMobileConfigRequest on the held module instance,
 * with Resources resolved at each get(). A null module or provider fails only when get() runs.
 */
public final class ProvideMobileConfigRequestFactory implements Factory {
    private final AppModule2 module;
    private final Provider<Resources> resourcesProvider;

    /**
     * Returns Object because Factory is implemented raw; provide() gives the MobileConfigRequest
     * type.
     */
    @Override
    public Object get() {
        return provide();
    }

    public ProvideMobileConfigRequestFactory(AppModule2 appModule, Provider<Resources> provider) {
        this.module = appModule;
        this.resourcesProvider = provider;
    }

    public MobileConfigRequest provide() {
        return provideFromProvider(this.module, this.resourcesProvider);
    }

    public static MobileConfigRequest provideFromProvider(AppModule2 appModule, Provider<Resources> provider) {
        // The module object is passed explicitly so this static helper can be used without a
        // factory instance.
        return provideValue(appModule, provider.get());
    }

    public static ProvideMobileConfigRequestFactory create(AppModule2 appModule, Provider<Resources> provider) {
        return new ProvideMobileConfigRequestFactory(appModule, provider);
    }

    public static MobileConfigRequest provideValue(AppModule2 appModule, Resources resources) {
        return Preconditions.checkNotNull(appModule.provideMobileConfigRequest(resources), "Cannot return null from a non-@Nullable @Provides method");
    }
}
