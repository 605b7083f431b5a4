/*
 * Supplies SharedPreferences to Dagger by calling the instance method provideSharedPreferences on
 * the AppModule passed to the constructor or to create(). get() routes through provideInstance and
 * the static proxy, and checkNotNull turns a null result into a NullPointerException.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory implements Factory {

    /**
     * Held because the preferences provider is an instance method. A null module fails with
     * NullPointerException only when get() runs, not at construction.
     */
    private final AppModule module;

    @Override
    public Object get() {
        return provideInstance();
    }

    public PreferencesFactory(AppModule appModule) {
        this.module = appModule;
    }

    public SharedPreferences provideInstance() {
        return proxyProvidePreferences(this.module);
    }

    public static SharedPreferences proxyProvidePreferences(AppModule appModule) {
        return provideNonNullPreferences(appModule);
    }

    public static PreferencesFactory create(AppModule appModule) {
        return new PreferencesFactory(appModule);
    }

    public static SharedPreferences provideNonNullPreferences(AppModule appModule) {
        return Preconditions.checkNotNull(appModule.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
