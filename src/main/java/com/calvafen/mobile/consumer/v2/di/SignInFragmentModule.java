/*
 * Declares an AndroidInjector subinterface for SignInFragment, with an abstract Builder that
 * builds its injector.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.login.SignInFragment;

import dagger.android.AndroidInjector;

public abstract class SignInFragmentModule {
  public interface SignInFragmentSubcomponent extends AndroidInjector<SignInFragment> {
    abstract class Builder extends AndroidInjector.Builder<SignInFragment> {}
  }
}
