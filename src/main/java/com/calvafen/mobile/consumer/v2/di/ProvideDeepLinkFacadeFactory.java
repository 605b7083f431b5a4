/*
 * Turns a DeepLinkRequester into a DeepLinkFacade through the static
 * AppModule2.provideDeepLinkFacade. get() delegates to provide(), which resolves the requester
 * from its provider on every call and passes it to provideValue(). No result is kept, so each
 * get() yields whatever the module returns for that call.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkFacade;
import com.calvafen.mobile.consumer.v2.data.remote.deeplink.DeepLinkRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDeepLinkFacadeFactory implements Factory {
    private final Provider<DeepLinkRequester> deepLinkRequesterProvider;

    @Override
    public Object get() {
        return provide();
    }

    public ProvideDeepLinkFacadeFactory(Provider<DeepLinkRequester> provider) {
        this.deepLinkRequesterProvider = provider;
    }

    public DeepLinkFacade provide() {
        return provideFromProvider(this.deepLinkRequesterProvider);
    }

    public static DeepLinkFacade provideFromProvider(Provider<DeepLinkRequester> provider) {
        return provideValue(provider.get());
    }

    public static ProvideDeepLinkFacadeFactory create(Provider<DeepLinkRequester> provider) {
        return new ProvideDeepLinkFacadeFactory(provider);
    }

    public static DeepLinkFacade provideValue(DeepLinkRequester deepLinkRequester) {
        // A null return from the module becomes a NullPointerException carrying this message
        // instead of reaching the caller.
        return Preconditions.checkNotNull(AppModule2.provideDeepLinkFacade(deepLinkRequester), "Cannot return null from a non-@Nullable @Provides method");
    }
}
