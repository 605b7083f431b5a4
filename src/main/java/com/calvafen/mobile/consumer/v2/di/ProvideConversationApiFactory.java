/*
 * Dagger factory for ConversationApi from the static AppModule2.provideConversationApi. get()
 * reaches it through provide, provideStatic and the null-checking provideChecked.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.conversations.ConversationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideConversationApiFactory implements Factory {
    /**
     * The factory has no fields, so create() shares this one instance; each get() still calls the
     * module method again.
     */
    private static final ProvideConversationApiFactory INSTANCE = new ProvideConversationApiFactory();

    @Override
    public Object get() {
        return provide();
    }

    public ConversationApi provide() {
        return provideStatic();
    }

    public static ConversationApi provideStatic() {
        return provideChecked();
    }

    public static ProvideConversationApiFactory create() {
        return INSTANCE;
    }

    public static ConversationApi provideChecked() {
        return Preconditions.checkNotNull(AppModule2.provideConversationApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
