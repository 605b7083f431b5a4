/*
 * Declares an AndroidInjector subinterface for MyClosetActivity, with an abstract Builder from
 * which that activity's injector is built.
 */
package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.product.MyClosetActivity;

import dagger.android.AndroidInjector;

public abstract class MyClosetActivityModule {
  public interface MyClosetActivitySubcomponent extends AndroidInjector<MyClosetActivity> {
    abstract class Builder extends AndroidInjector.Builder<MyClosetActivity> {}
  }
}
