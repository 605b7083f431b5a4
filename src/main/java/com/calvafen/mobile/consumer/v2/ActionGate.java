package com.calvafen.mobile.consumer.v2;

import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

public class ActionGate {

  @Inject
  public ActionGate() { }

  /**
   * Always false, and nothing in this class can change it.
   */
  public boolean isEnabled() {
    return false;
  }

  /**
   * Determine if the user is allowed to take an action.
   * @return user is allowed to take an action
   */
  public boolean canProceed(String type,
                            String confirmationMessage,
                            final String errMsg,
                            final FragmentActivity activity,
                            final int requestCode) {
    // None of the arguments are read, so every caller is allowed to proceed.
    return true;
  }
}
