package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxRequester;

/**
 * Needs no inputs, so one shared instance serves all callers; each get calls
 * AppModule2.provideMessageInboxRequester again.
 */
public final class ProvideMessagingFactory implements dagger.internal.Factory {
    private static final ProvideMessagingFactory INSTANCE = new ProvideMessagingFactory();

    @Override
    public MessageInboxRequester get() {
        return provideInstance();
    }

    public static MessageInboxRequester provideInstance() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideMessageInboxRequester(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideMessagingFactory create() {
        return INSTANCE;
    }
}
