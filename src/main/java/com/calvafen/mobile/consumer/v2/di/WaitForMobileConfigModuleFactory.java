/*
 * Supplies WaitForMobileConfigPresenter instances by holding one provider for each parameter of
 * WaitForMobileConfigModule.providePresenter. A get call goes through provideInstance and
 * provideFromProviders, which read every provider and pass the values to providePresenterChecked,
 * which calls the module method and rejects a null result. Nothing is cached, so each get builds a
 * fresh presenter and reads the activity's intent, resources and preferences again.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigActivity;
import com.calvafen.mobile.consumer.ui.waitformobileconfig.WaitForMobileConfigPresenter;
import com.calvafen.mobile.consumer.util.KeyStoreCrypto;
import com.calvafen.mobile.consumer.v2.data.ProductImageLoader;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkFacade;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;

public final class WaitForMobileConfigModuleFactory implements dagger.internal.Factory {

    /**
     * Every provider field is read anew on each get; whether a read yields a new or a shared
     * object is up to that provider.
     */
    private final javax.inject.Provider<WaitForMobileConfigActivity> activityProvider;

    private final javax.inject.Provider<DeepLinkFacade> deepLinkFacadeProvider;

    private final javax.inject.Provider<MerchantCategoryRepository> merchantCategoryRepositoryProvider;

    private final javax.inject.Provider<ProductImageLoader> productImageLoaderProvider;

    private final javax.inject.Provider<KeyStoreCrypto> keyStoreCryptoProvider;

    private final javax.inject.Provider<androidx.core.hardware.fingerprint.FingerprintManagerCompat> fingerprintHelperProvider;

    /**
     * Only stores the providers without reading them, so no dependency is created until get is
     * called.
     */
    public WaitForMobileConfigModuleFactory(javax.inject.Provider<WaitForMobileConfigActivity> activityProvider, javax.inject.Provider<DeepLinkFacade> deepLinkFacadeProvider, javax.inject.Provider<MerchantCategoryRepository> merchantCategoryRepositoryProvider, javax.inject.Provider<ProductImageLoader> productImageLoaderProvider, javax.inject.Provider<KeyStoreCrypto> keyStoreCryptoProvider, javax.inject.Provider<androidx.core.hardware.fingerprint.FingerprintManagerCompat> fingerprintHelperProvider) {
        this.activityProvider = activityProvider;
        this.deepLinkFacadeProvider = deepLinkFacadeProvider;
        this.merchantCategoryRepositoryProvider = merchantCategoryRepositoryProvider;
        this.productImageLoaderProvider = productImageLoaderProvider;
        this.keyStoreCryptoProvider = keyStoreCryptoProvider;
        this.fingerprintHelperProvider = fingerprintHelperProvider;
    }

    /**
     * Returns Object, so a caller that needs the presenter type must cast the result to
     * WaitForMobileConfigPresenter.
     */
    @Override
    public Object get() {
        return provideInstance();
    }

    /**
     * Passes the stored providers to the static method, so the instance and static paths build the
     * presenter the same way.
     */
    public WaitForMobileConfigPresenter provideInstance() {
        return provideFromProviders(activityProvider, deepLinkFacadeProvider, merchantCategoryRepositoryProvider, productImageLoaderProvider, keyStoreCryptoProvider, fingerprintHelperProvider);
    }

    /**
     * Providers are resolved left to right: activity, DeepLinkFacade, MerchantCategoryRepository,
     * ProductImageLoader, KeyStoreCrypto, then FingerprintManagerCompat. Their values are passed by
     * position.
     */
    public static WaitForMobileConfigPresenter provideFromProviders(javax.inject.Provider<WaitForMobileConfigActivity> activityProvider, javax.inject.Provider<DeepLinkFacade> deepLinkFacadeProvider, javax.inject.Provider<MerchantCategoryRepository> merchantCategoryRepositoryProvider, javax.inject.Provider<ProductImageLoader> productImageLoaderProvider, javax.inject.Provider<KeyStoreCrypto> keyStoreCryptoProvider, javax.inject.Provider<androidx.core.hardware.fingerprint.FingerprintManagerCompat> fingerprintHelperProvider) {
        return providePresenterChecked(activityProvider.get(), deepLinkFacadeProvider.get(), merchantCategoryRepositoryProvider.get(), productImageLoaderProvider.get(), keyStoreCryptoProvider.get(), fingerprintHelperProvider.get());
    }

    /**
     * Takes already resolved values and skips the providers; it adds only the null check around
     * the module call.
     */
    public static WaitForMobileConfigPresenter providePresenterChecked(WaitForMobileConfigActivity activity, DeepLinkFacade deepLinkFacade, MerchantCategoryRepository merchantCategoryRepository, ProductImageLoader productImageLoader, KeyStoreCrypto keyStoreCrypto, androidx.core.hardware.fingerprint.FingerprintManagerCompat fingerprintHelper) {

        // checkNotNull throws NullPointerException with this message if providePresenter returns
        // null.
        return dagger.internal.Preconditions.checkNotNull(WaitForMobileConfigModule.providePresenter(activity, deepLinkFacade, merchantCategoryRepository, productImageLoader, keyStoreCrypto, fingerprintHelper), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns a new factory on every call because each holds its own six providers; since every
     * parameter type differs, passing providers in the wrong order fails to compile.
     */
    public static WaitForMobileConfigModuleFactory create(javax.inject.Provider<WaitForMobileConfigActivity> activityProvider, javax.inject.Provider<DeepLinkFacade> deepLinkFacadeProvider, javax.inject.Provider<MerchantCategoryRepository> merchantCategoryRepositoryProvider, javax.inject.Provider<ProductImageLoader> productImageLoaderProvider, javax.inject.Provider<KeyStoreCrypto> keyStoreCryptoProvider, javax.inject.Provider<androidx.core.hardware.fingerprint.FingerprintManagerCompat> fingerprintHelperProvider) {
        return new WaitForMobileConfigModuleFactory(activityProvider, deepLinkFacadeProvider, merchantCategoryRepositoryProvider, productImageLoaderProvider, keyStoreCryptoProvider, fingerprintHelperProvider);
    }
}
