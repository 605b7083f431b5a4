package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigPresenter;
import com.calvafen.mobile.consumer.util.KeyStoreCrypto;
import com.calvafen.mobile.consumer.v2.data.ProductImageLoader;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkFacade;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;

/**
 * Builds a WaitForMobileConfigPresenter from six providers. Every get call resolves all of them
 * and runs providePresenter again, so this class caches nothing and each call yields a freshly
 * computed set of launch flags.
 */
public final class WaitForMobileConfigModuleFactory implements dagger.internal.Factory {

    private final javax.inject.Provider<WaitForMobileConfigActivity> activityProvider;

    private final javax.inject.Provider<DeepLinkFacade> presenterDepsProvider;

    private final javax.inject.Provider<MerchantCategoryRepository> viewDepsProvider;

    private final javax.inject.Provider<ProductImageLoader> routerProvider;

    private final javax.inject.Provider<KeyStoreCrypto> encryptionProvider;

    private final javax.inject.Provider<androidx.core.hardware.fingerprint.FingerprintManagerCompat> supportProvider;

    /**
     * Stores the providers as given and resolves none of them until get is called.
     */
    public WaitForMobileConfigModuleFactory(javax.inject.Provider<WaitForMobileConfigActivity> activityProvider, javax.inject.Provider<DeepLinkFacade> presenterDepsProvider, javax.inject.Provider<MerchantCategoryRepository> viewDepsProvider, javax.inject.Provider<ProductImageLoader> routerProvider, javax.inject.Provider<KeyStoreCrypto> encryptionProvider, javax.inject.Provider<androidx.core.hardware.fingerprint.FingerprintManagerCompat> supportProvider) {
        this.activityProvider = activityProvider;
        this.presenterDepsProvider = presenterDepsProvider;
        this.viewDepsProvider = viewDepsProvider;
        this.routerProvider = routerProvider;
        this.encryptionProvider = encryptionProvider;
        this.supportProvider = supportProvider;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public WaitForMobileConfigPresenter provideInstance() {
        return provideFromProviders(activityProvider, presenterDepsProvider, viewDepsProvider, routerProvider, encryptionProvider, supportProvider);
    }

    /**
     * Providers are resolved left to right: activity, DeepLinkFacade, MerchantCategoryRepository,
     * ProductImageLoader, KeyStoreCrypto, then FingerprintManagerCompat. Their values are passed by
     * position.
     */
    public static WaitForMobileConfigPresenter provideFromProviders(javax.inject.Provider<WaitForMobileConfigActivity> activityProvider, javax.inject.Provider<DeepLinkFacade> presenterDepsProvider, javax.inject.Provider<MerchantCategoryRepository> viewDepsProvider, javax.inject.Provider<ProductImageLoader> routerProvider, javax.inject.Provider<KeyStoreCrypto> encryptionProvider, javax.inject.Provider<androidx.core.hardware.fingerprint.FingerprintManagerCompat> supportProvider) {
        return providePresenterChecked(activityProvider.get(), presenterDepsProvider.get(), viewDepsProvider.get(), routerProvider.get(), encryptionProvider.get(), supportProvider.get());
    }

    public static WaitForMobileConfigPresenter providePresenterChecked(WaitForMobileConfigActivity activity, DeepLinkFacade deepLinkFacade, MerchantCategoryRepository merchantCategoryRepository, ProductImageLoader productImageLoader, KeyStoreCrypto keyStoreCrypto, androidx.core.hardware.fingerprint.FingerprintManagerCompat fingerprintHelper) {

        return dagger.internal.Preconditions.checkNotNull(WaitForMobileConfigModule.providePresenter(activity, deepLinkFacade, merchantCategoryRepository, productImageLoader, keyStoreCrypto, fingerprintHelper), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each call builds a new factory around the six given providers.
     */
    public static WaitForMobileConfigModuleFactory create(javax.inject.Provider<WaitForMobileConfigActivity> activityProvider, javax.inject.Provider<DeepLinkFacade> presenterDepsProvider, javax.inject.Provider<MerchantCategoryRepository> viewDepsProvider, javax.inject.Provider<ProductImageLoader> routerProvider, javax.inject.Provider<KeyStoreCrypto> encryptionProvider, javax.inject.Provider<androidx.core.hardware.fingerprint.FingerprintManagerCompat> supportProvider) {
        return new WaitForMobileConfigModuleFactory(activityProvider, presenterDepsProvider, viewDepsProvider, routerProvider, encryptionProvider, supportProvider);
    }
}
