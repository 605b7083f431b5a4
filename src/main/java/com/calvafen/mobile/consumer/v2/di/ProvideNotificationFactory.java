package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.merchant.category.CategoryRequestTracker;

/**
 * Needs no inputs, so one shared instance serves all callers; each get calls
 * AppModule2.provideCategoryRequestTracker again.
 */
public final class ProvideNotificationFactory implements dagger.internal.Factory {
    private static final ProvideNotificationFactory INSTANCE = new ProvideNotificationFactory();

    @Override
    public CategoryRequestTracker get() {
        return provideInstance();
    }

    public static CategoryRequestTracker provideInstance() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideCategoryRequestTracker(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideNotificationFactory create() {
        return INSTANCE;
    }
}
