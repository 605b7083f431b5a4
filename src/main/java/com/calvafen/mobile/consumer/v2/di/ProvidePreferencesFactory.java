package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This factory has no dependencies, so the single static instance serves all callers and create()
 * never allocates.
 */
public final class ProvidePreferencesFactory implements Factory {
    private static final ProvidePreferencesFactory INSTANCE = new ProvidePreferencesFactory();

    @Override
    public Object get() {
        return provide();
    }

    public MessageInboxRequester provide() {
        return provideStatic();
    }

    public static MessageInboxRequester provideStatic() {
        return provideChecked();
    }

    public static ProvidePreferencesFactory create() {
        return INSTANCE;
    }

    public static MessageInboxRequester provideChecked() {
        // The module's MessageInboxRequester must be non-null, otherwise NullPointerException is
        // thrown.
        return Preconditions.checkNotNull(AppModule2.provideMessageInboxRequester(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
