/*
 * Unlike most neighbouring factories, which call static AppModule2 methods, this one needs a
 * module object. create() and the constructor take it alongside the two providers, and every
 * static helper threads it through to provideValue(), the only place the module method runs.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.app.Application;

import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyFacade;
import com.calvafen.mobile.consumer.v2.data.remote.loyalty.LoyaltyRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a LoyaltyFacade by calling provideLoyaltyFacade on the held AppModule2 instance with an
 * Application and a LoyaltyRequester. Both providers are queried on every get(), Application
 * first, and nothing is cached.
 */
public final class ProvideLoyaltyFacadeFactory implements Factory {
    /**
     * Held by reference and used on each get(); if it is null, the NullPointerException comes from
     * provideValue(), not from the constructor.
     */
    private final AppModule2 module;
    private final Provider<Application> applicationProvider;
    private final Provider<LoyaltyRequester> loyaltyRequesterProvider;

    /**
     * Goes through provide() so the instance path and the static helpers share one call chain.
     */
    @Override
    public Object get() {
        return provide();
    }

    public ProvideLoyaltyFacadeFactory(AppModule2 appModule, Provider<Application> provider, Provider<LoyaltyRequester> provider2) {
        this.module = appModule;
        this.applicationProvider = provider;
        this.loyaltyRequesterProvider = provider2;
    }

    public LoyaltyFacade provide() {
        return provideFromProvider(this.module, this.applicationProvider, this.loyaltyRequesterProvider);
    }

    public static LoyaltyFacade provideFromProvider(AppModule2 appModule, Provider<Application> provider, Provider<LoyaltyRequester> provider2) {
        return provideValue(appModule, provider.get(), provider2.get());
    }

    public static ProvideLoyaltyFacadeFactory create(AppModule2 appModule, Provider<Application> provider, Provider<LoyaltyRequester> provider2) {
        return new ProvideLoyaltyFacadeFactory(appModule, provider, provider2);
    }

    public static LoyaltyFacade provideValue(AppModule2 appModule, Application application, LoyaltyRequester loyaltyRequester) {
        // checkNotNull turns a null facade into a NullPointerException with this message, so
        // callers never receive null.
        return Preconditions.checkNotNull(appModule.provideLoyaltyFacade(application, loyaltyRequester), "Cannot return null from a non-@Nullable @Provides method");
    }
}
