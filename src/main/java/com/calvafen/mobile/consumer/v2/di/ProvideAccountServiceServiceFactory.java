package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.conversations.ConversationApi;
import com.calvafen.mobile.consumer.v2.conversations.ConversationService;

/**
 * Wraps a ConversationApi provider and resolves it again on every get call, so this class caches nothing.
 */
public final class ProvideAccountServiceServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<ConversationApi> delegate;

    public ProvideAccountServiceServiceFactory(javax.inject.Provider<ConversationApi> delegate) {
        this.delegate = delegate;
    }

    @Override
    public ConversationService get() {
        return provideInstance(delegate);
    }

    public static ConversationService provideInstance(javax.inject.Provider<ConversationApi> delegate) {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideConversationService(delegate.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideAccountServiceServiceFactory create(javax.inject.Provider<ConversationApi> delegate) {
        return new ProvideAccountServiceServiceFactory(delegate);
    }
}
