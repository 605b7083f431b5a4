package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.conversations.ConversationApi;

/**
 * Needs no inputs, so one shared instance serves all callers; each get calls
 * AppModule2.provideConversationApi again.
 */
public final class ProvideAccountServiceFactory implements dagger.internal.Factory {
    private static final ProvideAccountServiceFactory INSTANCE = new ProvideAccountServiceFactory();

    @Override
    public ConversationApi get() {
        return provideInstance();
    }

    public static ConversationApi provideInstance() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideConversationApi(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideAccountServiceFactory create() {
        return INSTANCE;
    }
}
