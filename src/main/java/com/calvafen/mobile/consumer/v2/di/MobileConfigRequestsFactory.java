package com.calvafen.mobile.consumer.v2.di;

import android.content.res.Resources;

import com.calvafen.mobile.consumer.v2.mobileconfig.MobileConfigRequest;

/**
 * Asks the module for the merchant's config request, reading Resources afresh on each get.
 */
public final class MobileConfigRequestsFactory implements dagger.internal.Factory {
    private final AppModule2 module;

    private final javax.inject.Provider<Resources> resourcesProvider;

    public MobileConfigRequestsFactory(AppModule2 module, javax.inject.Provider<Resources> resourcesProvider) {
        this.module = module;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public MobileConfigRequest get() {
        return provideInstance(module, resourcesProvider);
    }

    public static MobileConfigRequest provideInstance(AppModule2 module, javax.inject.Provider<Resources> resourcesProvider) {
        return dagger.internal.Preconditions.checkNotNull(module.provideMerchantConfig(resourcesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MobileConfigRequestsFactory create(AppModule2 module, javax.inject.Provider<Resources> resourcesProvider) {
        return new MobileConfigRequestsFactory(module, resourcesProvider);
    }
}
