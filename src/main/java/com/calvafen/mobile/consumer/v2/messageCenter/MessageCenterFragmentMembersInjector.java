/*
 * Writes the given ConversationService straight into the fragment's conversationFacade field, so
 * that field must be reachable from this package.
 */
package com.calvafen.mobile.consumer.v2.messageCenter;

import com.calvafen.mobile.consumer.v2.conversations.ConversationService;

/**
 * Sets the injected fields of MessageCenterFragment.
 */
public final class MessageCenterFragmentMembersInjector {
  public static void injectConversationFacade(MessageCenterFragment instance, ConversationService conversationFacade) {
    instance.conversationFacade = conversationFacade;
  }
}
