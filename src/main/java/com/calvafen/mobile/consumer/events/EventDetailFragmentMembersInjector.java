/*
 * Writes the given EventFacade straight into the fragment's eventFacade field; nothing is checked,
 * so a null is stored as it is.
 */
package com.calvafen.mobile.consumer.events;

import com.calvafen.mobile.consumer.v2.data.remote.event.EventFacade;

/**
 * Sets the injected fields of EventDetailFragment.
 */
public final class EventDetailFragmentMembersInjector {
  public static void injectEventFacade(EventDetailFragment instance, EventFacade eventFacade) {
    instance.eventFacade = eventFacade;
  }
}
