package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.account.OrderDetailActivity;

import dagger.android.b;

public abstract class OrderDetailActivityModule {
  public interface OrderDetailActivitySubcomponent extends b<OrderDetailActivity> {
    /**
     * Builder is implicitly static, so it needs no enclosing instance.
     */
    abstract class Builder extends b.a_2<OrderDetailActivity> {}
  }
}
