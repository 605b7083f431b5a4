/*
 * Supplies a DeepLinkRequester from the no-argument AppModule2.provideDeepLinkRequester, chaining
 * get(), provide() and provideStatic() down to provideChecked(), the single null-checked call.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDeepLinkRequesterFactory implements Factory {
    /**
     * The factory has no inputs or state, so create() hands out this one shared object instead of
     * allocating.
     */
    private static final ProvideDeepLinkRequesterFactory INSTANCE = new ProvideDeepLinkRequesterFactory();

    @Override
    public Object get() {
        return provide();
    }

    public DeepLinkRequester provide() {
        return provideStatic();
    }

    public static DeepLinkRequester provideStatic() {
        return provideChecked();
    }

    public static ProvideDeepLinkRequesterFactory create() {
        return INSTANCE;
    }

    public static DeepLinkRequester provideChecked() {
        return Preconditions.checkNotNull(AppModule2.provideDeepLinkRequester(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
