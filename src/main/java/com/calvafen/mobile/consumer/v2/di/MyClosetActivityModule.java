package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.product.MyClosetActivity;

import dagger.android.b;

public abstract class MyClosetActivityModule {
  public interface MyClosetActivitySubcomponent extends b<MyClosetActivity> {
    /**
     * Nested in an interface, Builder is implicitly public and static.
     */
    abstract class Builder extends b.a_2<MyClosetActivity> {}
  }
}
