/*
 * Writes the given fingerprint manager straight into SignInFragment's field, replacing any earlier
 * value.
 */
package com.calvafen.mobile.consumer.ui.login;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public final class SignInFragmentInjector {
  public static void injectFingerprintManager(SignInFragment instance,
      FingerprintManagerCompat fingerprintManager) {
    instance.fingerprintManager = fingerprintManager;
  }
}
