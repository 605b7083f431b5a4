/*
 * Stores the given MessageInboxFacade in MessageInboxFragment's messageInboxFacade field, without
 * checking the value.
 */
package com.calvafen.mobile.consumer.ui.messageInbox;

import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxFacade;

/**
 * Sets the injected fields of MessageInboxFragment.
 */
public final class MessageInboxFragmentMembersInjector {
  public static void injectMessageInboxFacade(MessageInboxFragment instance, MessageInboxFacade messageInboxFacade) {
    instance.messageInboxFacade = messageInboxFacade;
  }
}
