/*
 * Supplies a MessageInboxRequester from the no-argument static
 * AppModule2.provideMessageInboxRequester; get(), provide() and provideStatic() only forward, and
 * provideChecked() makes the call and rejects a null result.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideMessageInboxRequesterFactory implements Factory {
    private static final ProvideMessageInboxRequesterFactory INSTANCE = new ProvideMessageInboxRequesterFactory();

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

    /**
     * Returns the shared INSTANCE rather than a new object; the class has no fields that could
     * differ between instances.
     */
    public static ProvideMessageInboxRequesterFactory create() {
        return INSTANCE;
    }

    public static MessageInboxRequester provideChecked() {
        return Preconditions.checkNotNull(AppModule2.provideMessageInboxRequester(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
