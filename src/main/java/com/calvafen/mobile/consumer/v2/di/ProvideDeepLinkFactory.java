package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkRequester;

/**
 * Needs no inputs, so one shared instance serves all callers; each get calls
 * AppModule2.provideDeepLinkRequester again.
 */
public final class ProvideDeepLinkFactory implements dagger.internal.Factory {
    private static final ProvideDeepLinkFactory INSTANCE = new ProvideDeepLinkFactory();

    @Override
    public DeepLinkRequester get() {
        return provideInstance();
    }

    public static DeepLinkRequester provideInstance() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideDeepLinkRequester(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideDeepLinkFactory create() {
        return INSTANCE;
    }
}
