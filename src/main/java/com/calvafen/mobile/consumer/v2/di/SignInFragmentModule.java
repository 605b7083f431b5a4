package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.login.SignInFragment;

import dagger.android.b;

public abstract class SignInFragmentModule {
  public interface SignInFragmentSubcomponent extends b<SignInFragment> {
    /**
     * Builder is abstract, so only a concrete subclass can instantiate it.
     */
    abstract class Builder extends b.a_2<SignInFragment> {}
  }
}
