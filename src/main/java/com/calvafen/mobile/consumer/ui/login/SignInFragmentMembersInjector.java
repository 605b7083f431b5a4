/*
 * Stores the given FingerprintManagerCompat in SignInFragment's fingerprintManager field, without
 * checking the value.
 */
package com.calvafen.mobile.consumer.ui.login;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * Sets the injected fields of SignInFragment.
 */
public final class SignInFragmentMembersInjector {
  public static void injectFingerprintManager(SignInFragment instance, FingerprintManagerCompat fingerprintManager) {
    instance.fingerprintManager = fingerprintManager;
  }
}
