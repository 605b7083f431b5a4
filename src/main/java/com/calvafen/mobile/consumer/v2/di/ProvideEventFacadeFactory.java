/*
 * Builds an EventFacade from an EventRequester via the static AppModule2.provideEventFacade. get()
 * runs provide(), which pulls a requester from the stored provider each time and hands it to
 * provideValue() for the module call and null check; nothing is cached between calls.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.data.remote.event.EventFacade;
import com.calvafen.mobile.consumer.v2.data.remote.event.EventRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideEventFacadeFactory implements Factory {
    private final Provider<EventRequester> eventRequesterProvider;

    @Override
    public Object get() {
        return provide();
    }

    public ProvideEventFacadeFactory(Provider<EventRequester> provider) {
        this.eventRequesterProvider = provider;
    }

    public EventFacade provide() {
        return provideFromProvider(this.eventRequesterProvider);
    }

    public static EventFacade provideFromProvider(Provider<EventRequester> provider) {
        // The provider is consulted here, at get() time and not at construction, so a null
        // provider fails only once get() runs.
        return provideValue(provider.get());
    }

    public static ProvideEventFacadeFactory create(Provider<EventRequester> provider) {
        return new ProvideEventFacadeFactory(provider);
    }

    public static EventFacade provideValue(EventRequester eventRequester) {
        return Preconditions.checkNotNull(AppModule2.provideEventFacade(eventRequester), "Cannot return null from a non-@Nullable @Provides method");
    }
}
