/*
 * Dagger factory for CategoryRequestTracker from the static
 * AppModule2.provideCategoryRequestTracker. get() passes through provide and provideStatic to the
 * null-checked provideChecked, calling the module again on each get().
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.merchant.category.CategoryRequestTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideCategoryRequestTrackerFactory implements Factory {
    /**
     * Stateless, so create() returns this single shared instance rather than a new factory.
     */
    private static final ProvideCategoryRequestTrackerFactory INSTANCE = new ProvideCategoryRequestTrackerFactory();

    @Override
    public Object get() {
        return provide();
    }

    public CategoryRequestTracker provide() {
        return provideStatic();
    }

    public static CategoryRequestTracker provideStatic() {
        return provideChecked();
    }

    public static ProvideCategoryRequestTrackerFactory create() {
        return INSTANCE;
    }

    public static CategoryRequestTracker provideChecked() {
        return Preconditions.checkNotNull(AppModule2.provideCategoryRequestTracker(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
