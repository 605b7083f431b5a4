/*
 * Supplies the Application held by AppModule; get, provideApplication and provideInstance all
 * reach AppModule.provideApplication, and a null result, possible only if AppModule was built with
 * null, throws a NullPointerException.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.app.Application;

public final class ApplicationFactory implements dagger.internal.Factory {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }

  public static Application provideApplication(AppModule instance) {
    return provideInstance(instance);
  }

  public static Application provideInstance(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
