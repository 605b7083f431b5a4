/*
 * Dagger factory for ConversationService. get() obtains a ConversationApi from the provider and
 * passes it to the static AppModule2.provideConversationService. It returns the result once that
 * result is known to be non-null.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.conversations.ConversationApi;
import com.calvafen.mobile.consumer.v2.conversations.ConversationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideConversationServiceFactory implements Factory {
    private final Provider<ConversationApi> conversationApiProvider;

    @Override
    public Object get() {
        return provide();
    }

    public ProvideConversationServiceFactory(Provider<ConversationApi> provider) {
        this.conversationApiProvider = provider;
    }

    public ConversationService provide() {
        return provideFromProvider(this.conversationApiProvider);
    }

    public static ConversationService provideFromProvider(Provider<ConversationApi> provider) {
        // The provider is consulted on every call, so the ConversationApi used is whatever it
        // supplies at that moment.
        return provideValue(provider.get());
    }

    public static ProvideConversationServiceFactory create(Provider<ConversationApi> provider) {
        return new ProvideConversationServiceFactory(provider);
    }

    public static ConversationService provideValue(ConversationApi conversationApi) {
        // A null result throws NullPointerException with the fixed message rather than reaching
        // the caller.
        return Preconditions.checkNotNull(AppModule2.provideConversationService(conversationApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
