/*
 * Assigns the conversation service straight to a fragment's package-visible injected field,
 * bypassing the lifecycle injection call.
 */
package com.calvafen.mobile.consumer.v2.messageCenter;

import com.calvafen.mobile.consumer.v2.conversations.ConversationService;

public final class MessageCenterFragmentInjector {
    public static void injectConversationFacade(MessageCenterFragment instance, ConversationService conversationFacade) {
        instance.conversationFacade = conversationFacade;
    }
}
