/*
 * Supplies an EventRequester from the no-argument AppModule2.provideEventRequester; get() passes
 * down through provide() and provideStatic() to provideChecked(), which makes the call and rejects
 * null.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.event.EventRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEventRequesterFactory implements Factory {
    private static final ProvideEventRequesterFactory INSTANCE = new ProvideEventRequesterFactory();

    @Override
    public Object get() {
        return provide();
    }

    public EventRequester provide() {
        return provideStatic();
    }

    public static EventRequester provideStatic() {
        return provideChecked();
    }

    /**
     * Always returns the same INSTANCE, which works because the factory holds no per-use state.
     */
    public static ProvideEventRequesterFactory create() {
        return INSTANCE;
    }

    public static EventRequester provideChecked() {
        return Preconditions.checkNotNull(AppModule2.provideEventRequester(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
