/*
 * Produces a MerchantCategoryRepository from a CategoryRequestTracker using the static
 * AppModule2.provideMerchantCategoryRepository. get() forwards to provide(), which asks the stored
 * provider for a tracker on each call and passes it to provideValue(). The repository is rebuilt
 * from whatever tracker that provider yields, with no caching in this class.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.merchant.category.CategoryRequestTracker;
import com.calvafen.mobile.consumer.v2.merchant.category.MerchantCategoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideMerchantCategoryRepositoryFactory implements Factory {
    private final Provider<CategoryRequestTracker> categoryRequestTrackerProvider;

    @Override
    public Object get() {
        return provide();
    }

    public ProvideMerchantCategoryRepositoryFactory(Provider<CategoryRequestTracker> provider) {
        this.categoryRequestTrackerProvider = provider;
    }

    public MerchantCategoryRepository provide() {
        return provideFromProvider(this.categoryRequestTrackerProvider);
    }

    public static MerchantCategoryRepository provideFromProvider(Provider<CategoryRequestTracker> provider) {
        // Whether successive calls see one tracker or several depends only on the provider passed
        // to create().
        return provideValue(provider.get());
    }

    public static ProvideMerchantCategoryRepositoryFactory create(Provider<CategoryRequestTracker> provider) {
        return new ProvideMerchantCategoryRepositoryFactory(provider);
    }

    public static MerchantCategoryRepository provideValue(CategoryRequestTracker categoryRequestTracker) {
        return Preconditions.checkNotNull(AppModule2.provideMerchantCategoryRepository(categoryRequestTracker), "Cannot return null from a non-@Nullable @Provides method");
    }
}
