/*
 * A process-wide singleton, created on the first getInstance call, which also parses the mobile
 * config JSON into a SessionConfig with Gson. It holds the gift-wrap flag and the gift message
 * until clearGiftMessage resets both.
 */
package com.calvafen.mobile.consumer.session;

import com.google.gson.Gson;
import com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager;
import com.calvafen.mobile.consumer.util.Logger;

/**
 * Keeps track of state for the current app session
 */

public class SessionState {
  private static final Logger log = new Logger(SessionState.class);

  private static SessionState instance;

  /**
   * Static and parsed only when the first instance is made; getConfig then returns it unchanged.
   */
  private static SessionConfig config;
  private static Gson gson = new Gson();

  // Gift flags are kept until a new order clears them.
  private boolean giftWrapped = false;
  /**
   * Static, unlike giftWrapped, so it can be set and read without an instance.
   */
  private static String giftMessage = null;

  private SessionState() {}

  public static synchronized SessionState getInstance() {
    if (instance == null) {
      instance = new SessionState();
      String configStr = MobileConfigManager.getInstance().getConfigJson().toString();
      config = gson.fromJson(configStr, SessionConfig.class);
    }
    return instance;
  }

  public SessionConfig getConfig() {
    return config;
  }

  public boolean isGiftWrapped() {
    return giftWrapped;
  }

  public void setGiftWrapped(boolean giftWrapped) {
    this.giftWrapped = giftWrapped;
  }

  public static void setGiftMessage(String giftMessage) {
    SessionState.giftMessage = giftMessage;
  }

  public static String getGiftMessage() {
    return giftMessage;
  }

  public void clearGiftMessage() {
    log.info("clearing gift message");
    giftWrapped = false;
    giftMessage = null;
  }
}
