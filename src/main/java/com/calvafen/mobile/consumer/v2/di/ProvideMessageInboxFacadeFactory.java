/*
 * Builds a MessageInboxFacade around a MessageInboxRequester by way of the static
 * AppModule2.provideMessageInboxFacade. Each get() runs provide() and then provideFromProvider(),
 * which resolves the requester, and ends in provideValue(), which calls the module and checks the
 * result; the factory keeps only its provider.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxFacade;
import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideMessageInboxFacadeFactory implements Factory {
    private final Provider<MessageInboxRequester> messageInboxRequesterProvider;

    @Override
    public Object get() {
        return provide();
    }

    public ProvideMessageInboxFacadeFactory(Provider<MessageInboxRequester> provider) {
        this.messageInboxRequesterProvider = provider;
    }

    public MessageInboxFacade provide() {
        return provideFromProvider(this.messageInboxRequesterProvider);
    }

    public static MessageInboxFacade provideFromProvider(Provider<MessageInboxRequester> provider) {
        return provideValue(provider.get());
    }

    public static ProvideMessageInboxFacadeFactory create(Provider<MessageInboxRequester> provider) {
        return new ProvideMessageInboxFacadeFactory(provider);
    }

    public static MessageInboxFacade provideValue(MessageInboxRequester messageInboxRequester) {
        // A null facade from the module raises NullPointerException here with this message rather
        // than being returned.
        return Preconditions.checkNotNull(AppModule2.provideMessageInboxFacade(messageInboxRequester), "Cannot return null from a non-@Nullable @Provides method");
    }
}
