/*
 * Static setters, each of which writes one injected dependency into a public field of
 * MainActivity: the ads ActionGate, the message inbox service, the conversation service and the
 * wishlist manager. Each is a plain field assignment, so the order of calls does not matter and a
 * second call replaces the first.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.ActionGate;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.conversations.ConversationService;
import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxFacade;

public final class MainActivityInjector {
  public static void injectAdsWrapper(MainActivity target, ActionGate adsWrapper) {
    target.adsWrapper = adsWrapper;
  }

  public static void injectMessageInboxFacade(MainActivity target,
      MessageInboxFacade messageInboxFacade) {
    target.messageInboxFacade = messageInboxFacade;
  }

  public static void injectConversationFacade(MainActivity target,
      ConversationService conversationFacade) {
    target.conversationFacade = conversationFacade;
  }

  public static void injectProductWishListFacade(MainActivity target,
      WishlistManager productWishListFacade) {
    target.productWishListFacade = productWishListFacade;
  }
}
