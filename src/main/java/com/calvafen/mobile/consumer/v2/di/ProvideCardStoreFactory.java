/*
 * Dagger factory for CardStore. get() pulls an AddressManager and a ServiceProvider from their
 * providers and passes both to the AppModule2 instance's provideCardStore, then null-checks the
 * result.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.card.CardStore;
import com.calvafen.mobile.consumer.v2.data.source.address.AddressManager;
import com.calvafen.mobile.consumer.v2.loader.ServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCardStoreFactory implements Factory {
    private final AppModule2 module;
    /**
     * One provider per dependency of provideCardStore, plus the module, because that method is an
     * instance method.
     */
    private final Provider<AddressManager> addressManagerProvider;
    private final Provider<ServiceProvider> serviceProviderProvider;

    @Override
    public Object get() {
        return provide();
    }

    public ProvideCardStoreFactory(AppModule2 appModule, Provider<AddressManager> provider, Provider<ServiceProvider> provider2) {
        this.module = appModule;
        this.addressManagerProvider = provider;
        this.serviceProviderProvider = provider2;
    }

    public CardStore provide() {
        return provideFromProvider(this.module, this.addressManagerProvider, this.serviceProviderProvider);
    }

    public static CardStore provideFromProvider(AppModule2 appModule, Provider<AddressManager> provider, Provider<ServiceProvider> provider2) {
        // Both providers are asked on every call, the address manager first. Nothing is cached
        // here, so each get() produces its CardStore from fresh provider results.
        return provideValue(appModule, provider.get(), provider2.get());
    }

    public static ProvideCardStoreFactory create(AppModule2 appModule, Provider<AddressManager> provider, Provider<ServiceProvider> provider2) {
        return new ProvideCardStoreFactory(appModule, provider, provider2);
    }

    public static CardStore provideValue(AppModule2 appModule, AddressManager addressManager, ServiceProvider serviceProvider) {
        // A null CardStore throws NullPointerException with this message instead of being
        // returned.
        return Preconditions.checkNotNull(appModule.provideCardStore(addressManager, serviceProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
