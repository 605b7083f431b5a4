/*
 * Supplies the system NotificationManager through AppModule.provideNotificationManager, failing
 * with a NullPointerException if the service lookup returned null. Nothing is cached here, so each
 * get repeats that provider call, including its channel creation on API 26 and above.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.app.NotificationManager;

public final class NotificationManagerFactory implements dagger.internal.Factory {
  private final AppModule module;

  public NotificationManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(module);
  }

  public static NotificationManagerFactory create(AppModule module) {
    return new NotificationManagerFactory(module);
  }

  public static NotificationManager provideNotificationManager(AppModule instance) {
    return provideInstance(instance);
  }

  public static NotificationManager provideInstance(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideNotificationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
