package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkFacade;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkRequester;

/**
 * Wraps a DeepLinkRequester provider and resolves it again on every get call, so this class caches nothing.
 */
public final class ProvideDeepLinkServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<DeepLinkRequester> delegate;

    public ProvideDeepLinkServiceFactory(javax.inject.Provider<DeepLinkRequester> delegate) {
        this.delegate = delegate;
    }

    @Override
    public DeepLinkFacade get() {
        return provideInstance(delegate);
    }

    public static DeepLinkFacade provideInstance(javax.inject.Provider<DeepLinkRequester> delegate) {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideDeepLinkFacade(delegate.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideDeepLinkServiceFactory create(javax.inject.Provider<DeepLinkRequester> delegate) {
        return new ProvideDeepLinkServiceFactory(delegate);
    }
}
