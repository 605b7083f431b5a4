/*
 * Supplies ActionGate from ActionGateModule: get and both static methods end in
 * module.provideActionGate, whose null result is rejected with a NullPointerException carrying the
 * message shown. Nothing is cached here, so each get calls the module again.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.v2.ActionGate;

public final class ActionGateFactory implements dagger.internal.Factory {
  private final ActionGateModule module;

  public ActionGateFactory(ActionGateModule module) {
    this.module = module;
  }

  @Override
  public ActionGate get() {
    return provideActionGate(module);
  }

  public static ActionGateFactory create(ActionGateModule module) {
    return new ActionGateFactory(module);
  }

  public static ActionGate provideActionGate(ActionGateModule instance) {
    return provideInstance(instance);
  }

  public static ActionGate provideInstance(ActionGateModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideActionGate(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
