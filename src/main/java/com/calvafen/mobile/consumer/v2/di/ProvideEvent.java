package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.event.EventRequester;

/**
 * Needs no inputs, so one shared instance serves all callers; each get calls
 * AppModule2.provideEventRequester again.
 */
public final class ProvideEvent implements dagger.internal.Factory {
    private static final ProvideEvent INSTANCE = new ProvideEvent();

    @Override
    public EventRequester get() {
        return provideInstance();
    }

    public static EventRequester provideInstance() {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideEventRequester(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideEvent create() {
        return INSTANCE;
    }
}
