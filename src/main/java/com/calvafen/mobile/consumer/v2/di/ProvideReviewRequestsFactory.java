package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.bundles.ReviewRequests;

/**
 * Needs no inputs, so one shared instance serves all callers, but each get call invokes
 * AppModule2.provideReviewRequests again and keeps no result.
 */
public final class ProvideReviewRequestsFactory implements dagger.internal.Factory {

    @Override
    public Object get() {
        return provideInstance();
    }

    public ReviewRequests provideInstance() {
        return provideValue();
    }

    public static ReviewRequests provideValue() {
        return provideValueChecked();
    }

    /**
     * Holds no state, so create always returns this same instance.
     */
    private static final ProvideReviewRequestsFactory INSTANCE = new ProvideReviewRequestsFactory();

    public static ProvideReviewRequestsFactory create() {
        return INSTANCE;
    }

    public static ReviewRequests provideValueChecked() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideReviewRequests(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
