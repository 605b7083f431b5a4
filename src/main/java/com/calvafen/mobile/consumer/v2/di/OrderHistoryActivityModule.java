package com.calvafen.mobile.consumer.v2.di;

import com.calvafen.mobile.consumer.ui.account.OrderHistoryActivity;

import dagger.android.b;

public abstract class OrderHistoryActivityModule {
  public interface OrderHistoryActivitySubcomponent extends b<OrderHistoryActivity> {
    /**
     * Subcomponent and Builder both target OrderHistoryActivity and no other type.
     */
    abstract class Builder extends b.a_2<OrderHistoryActivity> {}
  }
}
