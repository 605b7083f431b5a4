package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.event.EventFacade;
import com.calvafen.mobile.consumer.v2.data.remote.event.EventRequester;

/**
 * Wraps a EventRequester provider and resolves it again on every get call, so this class caches nothing.
 */
public final class ProvideEventService implements dagger.internal.Factory {
    private final javax.inject.Provider<EventRequester> delegate;

    public ProvideEventService(javax.inject.Provider<EventRequester> delegate) {
        this.delegate = delegate;
    }

    @Override
    public EventFacade get() {
        return provideInstance(delegate);
    }

    public static EventFacade provideInstance(javax.inject.Provider<EventRequester> delegate) {
        return dagger.internal.Preconditions.checkNotNull(AppModule2.provideEventFacade(delegate.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideEventService create(javax.inject.Provider<EventRequester> delegate) {
        return new ProvideEventService(delegate);
    }
}
