/*
 * Supplies a FingerprintManagerCompat by calling provideFingerprintManagerCompat on the AppModule
 * instance held here, with the Application taken from its provider on each get(). Unlike the
 * raw-typed factories beside it, get() declares the concrete return type.
 */
package com.calvafen.mobile.consumer.v2.di;

import android.app.Application;

import javax.inject.Provider;

public final class ProvideFingerprintManagerCompatFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public ProvideFingerprintManagerCompatFactory(AppModule module, Provider<Application> applicationProvider) {
    // The module is stored as given; a null module throws NullPointerException only when get()
    // calls into it.
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public androidx.core.hardware.fingerprint.FingerprintManagerCompat get() {
    return provideInstance(module, applicationProvider);
  }

  public static ProvideFingerprintManagerCompatFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new ProvideFingerprintManagerCompatFactory(module, applicationProvider);
  }

  public static androidx.core.hardware.fingerprint.FingerprintManagerCompat provideInstance(AppModule instance, Provider<Application> applicationProvider) {
    return provideFingerprintManagerCompat(instance, applicationProvider.get());
  }

  public static androidx.core.hardware.fingerprint.FingerprintManagerCompat provideFingerprintManagerCompat(AppModule instance, Application application) {
    // A null from the module method is turned into a NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(instance.provideFingerprintManagerCompat(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
