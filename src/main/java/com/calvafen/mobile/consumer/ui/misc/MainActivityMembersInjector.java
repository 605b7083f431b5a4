/*
 * Stores four dependencies in the matching fields of a MainActivity, with one static method per
 * field. Each method only assigns, so the order of calls does not matter and a null is stored as
 * given.
 */
package com.calvafen.mobile.consumer.ui.misc;

import com.calvafen.mobile.consumer.v2.ActionGate;
import com.calvafen.mobile.consumer.v2.bundles.WishlistManager;
import com.calvafen.mobile.consumer.v2.conversations.ConversationService;
import com.calvafen.mobile.consumer.v2.data.remote.inbox.MessageInboxFacade;

/**
 * Sets the injected fields of MainActivity.
 */
public final class MainActivityMembersInjector {
  public static void injectAdsWrapper(MainActivity instance, ActionGate adsWrapper) {
    instance.adsWrapper = adsWrapper;
  }

  /**
   * This is the same MessageInboxFacade type that MessageInboxFragment and MessageDetailActivity
   * receive.
   */
  public static void injectMessageInboxFacade(MainActivity instance, MessageInboxFacade messageInboxFacade) {
    instance.messageInboxFacade = messageInboxFacade;
  }

  public static void injectConversationFacade(MainActivity instance, ConversationService conversationFacade) {
    instance.conversationFacade = conversationFacade;
  }

  public static void injectProductWishListFacade(MainActivity instance, WishlistManager productWishListFacade) {
    instance.productWishListFacade = productWishListFacade;
  }
}
