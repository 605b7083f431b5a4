package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxFacade;
import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxRequester;

/**
 * Wraps a MessageInboxRequester provider and resolves it again on every get call, so this class caches nothing.
 */
public final class ProvideMessagingServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<MessageInboxRequester> delegate;

    public ProvideMessagingServiceFactory(javax.inject.Provider<MessageInboxRequester> delegate) {
        this.delegate = delegate;
    }

    @Override
    public MessageInboxFacade get() {
        return provideInstance(delegate);
    }

    public static MessageInboxFacade provideInstance(javax.inject.Provider<MessageInboxRequester> delegate) {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideMessageInboxFacade(delegate.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideMessagingServiceFactory create(javax.inject.Provider<MessageInboxRequester> delegate) {
        return new ProvideMessagingServiceFactory(delegate);
    }
}
