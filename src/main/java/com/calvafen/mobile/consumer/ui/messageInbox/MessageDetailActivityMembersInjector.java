/*
 * Stores the given MessageInboxFacade in MessageDetailActivity's messageInboxFacade field, without
 * checking the value.
 */
package com.calvafen.mobile.consumer.ui.messageInbox;

import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxFacade;

/**
 * Sets the injected fields of MessageDetailActivity.
 */
public final class MessageDetailActivityMembersInjector {
  public static void injectMessageInboxFacade(MessageDetailActivity instance, MessageInboxFacade messageInboxFacade) {
    instance.messageInboxFacade = messageInboxFacade;
  }
}
