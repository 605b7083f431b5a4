package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.ActionGate;

/**
 * Provides the ActionGate; every call makes a new one, the component keeps a single instance.
 */
public class ActionGateModule {
  public ActionGate provideActionGate() {
    return new ActionGate();
  }
}
