package com.calvafen.mobile.consumer.events;

import com.calvafen.mobile.consumer.v2.data.remote.event.EventFacade;

/**
 * Writes an EventFacade directly into an EventDetailFragment's package-visible injected field.
 */
public final class EventFacadeInjector {
  public static void injectEventFacade(EventDetailFragment instance, EventFacade value) {
    instance.eventFacade = value;
  }
}
