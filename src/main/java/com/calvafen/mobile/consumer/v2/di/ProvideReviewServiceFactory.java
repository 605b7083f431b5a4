/*
 * Supplies a ReviewService by reading a ReviewRequests from the held provider on each get and
 * passing it to AppModule2.provideReviewService. No result is cached, so each get call asks
 * AppModule2 again, and a null result is rejected before it reaches the caller.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.bundles.ReviewRequests;
import com.calvafen.mobile.consumer.v2.bundles.ReviewService;

public final class ProvideReviewServiceFactory implements dagger.internal.Factory {

    /**
     * Read once per get call; what it returns, new or shared, is decided by the provider itself.
     */
    private final javax.inject.Provider<ReviewRequests> delegate;

    public ProvideReviewServiceFactory(javax.inject.Provider<ReviewRequests> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return provideInstance();
    }

    public ReviewService provideInstance() {
        return provideFromProvider(delegate);
    }

    /**
     * Reads the delegate provider once per call and passes its value straight to
     * AppModule2.provideReviewService.
     */
    public static ReviewService provideFromProvider(javax.inject.Provider<ReviewRequests> delegate) {
        return provideValueChecked(delegate.get());
    }

    /**
     * Throws NullPointerException with the given message if AppModule2 returns null, so callers of
     * this path never receive null.
     */
    public static ReviewService provideValueChecked(ReviewRequests delegate) {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideReviewService(delegate), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns a new factory on every call, since each factory holds its own provider reference.
     */
    public static ProvideReviewServiceFactory create(javax.inject.Provider<ReviewRequests> delegate) {
        return new ProvideReviewServiceFactory(delegate);
    }
}
