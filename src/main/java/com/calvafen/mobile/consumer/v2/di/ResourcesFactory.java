/*
 * Supplies the Application's Resources through AppModule.provideResources; get and the static
 * helpers each call the module anew, and a null result throws a NullPointerException with the
 * message shown.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.content.res.Resources;

public final class ResourcesFactory implements dagger.internal.Factory {
  private final AppModule module;

  public ResourcesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }

  public static ResourcesFactory create(AppModule module) {
    return new ResourcesFactory(module);
  }

  public static Resources provideResources(AppModule instance) {
    return provideInstance(instance);
  }

  public static Resources provideInstance(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideResources(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
